/*
 * Each getter returns its field untouched: nothing here parses, converts or checks a value, so
 * callers get the API's exact text and must handle null for any key that was missing.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

/**
 * One ticker from the API. Gson fills the fields by their JSON keys; every value is kept as the
 * API's text, and a key the API leaves out stays null.
 */
public class Coin {

    private String id;
    private String name;
    private String symbol;
    private String rank;
    /**
     * Field names keep their underscores because Gson matches them to the JSON keys by name;
     * renaming one without a SerializedName annotation would leave it null.
     */
    private String price_usd;
    private String price_btc;
    private String market_cap_usd;
    private String available_supply;
    private String total_supply;
    /**
     * The tests expect null here for a coin without a cap, such as ETH in the sample.
     */
    private String max_supply;
    /**
     * Positive changes arrive with no sign (ETH's 7d is "3.9" in the sample); the screens add the
     * plus themselves.
     */
    private String percent_change_1h;
    private String percent_change_24h;
    private String percent_change_7d;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getRank() {
        return rank;
    }

    public String getPrice_usd() {
        return price_usd;
    }

    public String getPrice_btc() {
        return price_btc;
    }

    public String getMarket_cap_usd() {
        return market_cap_usd;
    }

    public String getAvailable_supply() {
        return available_supply;
    }

    public String getTotal_supply() {
        return total_supply;
    }

    public String getMax_supply() {
        return max_supply;
    }

    public String getPercent_change_1h() {
        return percent_change_1h;
    }

    public String getPercent_change_24h() {
        return percent_change_24h;
    }

    public String getPercent_change_7d() {
        return percent_change_7d;
    }
}
