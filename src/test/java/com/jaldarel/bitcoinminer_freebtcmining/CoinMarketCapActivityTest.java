package com.jaldarel.bitcoinminer_freebtcmining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketCapActivityTest {

    @Test
    public void withoutNetworkToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CoinMarketCapActivity activity = Robolectric.buildActivity(CoinMarketCapActivity.class).setup().get();
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
