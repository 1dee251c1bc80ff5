/*
 * Holds two shared static URLs: a fixed home page and current_url, null here.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

public class DataSource {

    public static String current_url = null;
    public static String home_url = "http://www.newsnow.co.uk/h/Business+&+Finance/Cryptocurrencies/Bitcoin";
}
