/*
 * Robolectric tests of the coin detail screen. Each test builds the screen from a bundle shaped
 * like the one the list screen sends, then reads its text views back. Most figures stay fixed on a
 * BTC sample. Only max supply and the three changes vary, because they are the fields with display
 * rules: N/A in white for null, a plus sign for a positive change and red for a negative one.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinDetailActivityTest {

    /**
     * Packs the figures as the list screen does: one Bundle under the BUNDLE key, not separate
     * extras. A null argument stores a null string, which is how a missing API value arrives.
     * setup() runs the lifecycle through resume, so the views are filled when this returns.
     */
    private CoinDetailActivity open(String maxSupply, String change1h, String change24h, String change7d) {
        Bundle bundle = new Bundle();
        bundle.putString(CoinMarketCapActivity.SYMBOL, "BTC");
        bundle.putString(CoinMarketCapActivity.PUSD, "6500.5");
        bundle.putString(CoinMarketCapActivity.PBTC, "1.0");
        bundle.putString(CoinMarketCapActivity.MCUSD, "112000000000");
        bundle.putString(CoinMarketCapActivity.ASUPPLY, "17200000.0");
        bundle.putString(CoinMarketCapActivity.TSUPPLY, "17200001.0");
        bundle.putString(CoinMarketCapActivity.MSUPPLY, maxSupply);
        bundle.putString(CoinMarketCapActivity.PCHANGE1H, change1h);
        bundle.putString(CoinMarketCapActivity.PCHANGE24H, change24h);
        bundle.putString(CoinMarketCapActivity.PCHANGE7D, change7d);
        Intent intent = new Intent().putExtra(CoinMarketCapActivity.BUNDLE, bundle);
        return Robolectric.buildActivity(CoinDetailActivity.class, intent).setup().get();
    }

    private static TextView text(CoinDetailActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheCoinsFigures() {
        // This test traces each format. Price 6500.5 shows as $6500.5 with no rounding. The BTC
        // price and the supplies pass through unchanged. A change of 10 gains only a plus and a
        // percent sign, with no decimal point added.
        CoinDetailActivity activity = open("21000000.0", "0.5", "2.1", "10");
        assertEquals("BTC", text(activity, R.id.txtSymbol).getText().toString());
        assertEquals("$6500.5", text(activity, R.id.txtPriceUSD).getText().toString());
        assertEquals("1.0", text(activity, R.id.txtPriceBTC).getText().toString());
        assertEquals("$112000000000", text(activity, R.id.txtMarketCapDetail).getText().toString());
        assertEquals("17200000.0", text(activity, R.id.txtAvailableSupply).getText().toString());
        assertEquals("17200001.0", text(activity, R.id.txtTotalSupply).getText().toString());
        assertEquals("21000000.0", text(activity, R.id.txtMaxSupply).getText().toString());
        assertEquals("+0.5%", text(activity, R.id.txtChange1h).getText().toString());
        assertEquals("+2.1%", text(activity, R.id.txtChange24h).getText().toString());
        assertEquals("+10%", text(activity, R.id.txtChange7d).getText().toString());
        // No stand-in server runs here, so the ad-switch page can't be read and ads stay on.
        assertTrue(StaticVariable.showAds);
    }

    @Test
    public void missingValuesShowNotAvailableAndNegativeChangesShowRed() {
        // The two nulls stand for keys the API left out. The 1h view asserts white as well as N/A,
        // so a null must not fall into the red branch that the negative 24h and 7d values take.
        CoinDetailActivity activity = open(null, null, "-1.25", "-3");
        assertEquals("N/A", text(activity, R.id.txtMaxSupply).getText().toString());
        assertEquals("N/A", text(activity, R.id.txtChange1h).getText().toString());
        assertEquals(Color.WHITE, text(activity, R.id.txtChange1h).getCurrentTextColor());
        assertEquals("-1.25%", text(activity, R.id.txtChange24h).getText().toString());
        assertEquals(Color.RED, text(activity, R.id.txtChange24h).getCurrentTextColor());
        assertEquals("-3%", text(activity, R.id.txtChange7d).getText().toString());
        assertEquals(Color.RED, text(activity, R.id.txtChange7d).getCurrentTextColor());
    }

    @Test
    public void upArrowGoesBack() {
        // These values are arbitrary; the test only needs a screen that builds. Clicking
        // android.R.id.home acts as the action bar's up arrow, and isFinishing shows the screen
        // called finish.
        CoinDetailActivity activity = open("1", "1", "1", "1");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
