package com.jaldarel.bitcoinminer_freebtcmining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketCapActivityTest {

    /**
     * This path is relative to the working directory. The file holds ten coins, as the first test
     * counts.
     */
    private static final String SAMPLE = "stubs/server/tickers.json";

    /**
     * The server is kept in a field so the After hook can stop it. A test that starts its own
     * server must store it here, or port 443 stays bound and the next start fails.
     */
    private HttpsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Any earlier server is stopped first because every instance binds the same fixed port.
     */
    private CoinMarketCapActivity launch(String tickers, String switchText) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        // The ticker file is read again on each request, so a path that doesn't exist makes the
        // ticker route answer 500.
        server = StandInServer.start(Paths.get(tickers), switchText);
        return Launcher.launch();
    }

    /** Has the server answer path with body only once the returned latch is counted down, or after 5 s. */
    private CountDownLatch hold(String path, byte[] body) {
        // A count of one means a single countDown releases every request waiting on this route.
        CountDownLatch release = new CountDownLatch(1);
        // The route is removed first because HttpServer throws when a context is created for a
        // path that is already bound.
        server.removeContext(path);
        server.createContext(path, exchange -> {
            try {
                // The await result is ignored, so after five seconds the body is sent anyway and a
                // forgotten countDown only slows the test down.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the reply still goes out, so the app's
                // request never hangs.
                Thread.currentThread().interrupt();
            }
            StandInServer.reply(exchange, 200, body);
        });
        return release;
    }

    /**
     * Each row is built fresh from the adapter with no recycled view, so this checks what getView
     * binds, whatever is on screen. The icon check compares the resource the drawable was created
     * from.
     */
    private static void assertRow(ListView list, int position, String rank, String name, String change,
                                  int changeColor, String price, String marketCap, int icon) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(rank, ((TextView) row.findViewById(R.id.txtRank)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.txtCoinName)).getText().toString());
        TextView changeView = row.findViewById(R.id.txtChange24h);
        assertEquals(change, changeView.getText().toString());
        assertEquals(changeColor, changeView.getCurrentTextColor());
        assertEquals(price, ((TextView) row.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals(marketCap, ((TextView) row.findViewById(R.id.txtMarketCap)).getText().toString());
        ImageView image = row.findViewById(R.id.imgAvt);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsTheServedCoins() throws Exception {
        ListView list = launch(SAMPLE, "1").findViewById(R.id.lvCoin);
        assertEquals(10, list.getAdapter().getCount());
        // Rank and name come from separate fields, joined as "Name (SYMBOL)". Price and market cap
        // get a dollar sign with no rounding or separators.
        assertRow(list, 0, "1", "Bitcoin (BTC)", "+2.35%", Color.GREEN, "$6512.37", "$112613473436",
                R.drawable.bitcoin);
        assertRow(list, 1, "2", "Ethereum (ETH)", "-4.18%", Color.RED, "$221.45", "$22622017451",
                R.drawable.ethereum);
        // With the 24h change missing, the row shows N/A in white, the same rule the detail screen
        // keeps.
        assertRow(list, 3, "4", "Bitcoin Cash (BCH)", "N/A", Color.WHITE, "$513.2", "$8893522760",
                R.drawable.bitcoincash);
        // Zero counts as positive: 0.0 shows as +0.0% in green. A coin without its own drawable
        // gets the generic coin icon.
        assertRow(list, 9, "10", "Hyperion Coin (HYC)", "+0.0%", Color.GREEN, "$0.0123", "$1234567",
                R.drawable.coin);
    }

    @Test
    public void anErrorStatusGivesAnEmptyList() throws Exception {
        // The test needs an adapter with zero rows, not a null one, so the screen must still
        // install an adapter when the ticker request fails.
        ListView list = launch("stubs/server/no-such-file.json", "1").findViewById(R.id.lvCoin);
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * The 320dp square screen can't show all ten rows, so a search match moves
     * getFirstVisiblePosition.
     */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void searchScrollsToTheFirstCoinWhoseNameOrSymbolMatches() throws Exception {
        // The server is started directly rather than through launch: Launcher waits for the
        // adapter, which can't appear while the ticker reply is held.
        server = StandInServer.start(Paths.get(SAMPLE), "1");
        // The ticker reply is held so the query can be typed before the list exists.
        CountDownLatch tickers = hold("/v1/ticker/", Files.readAllBytes(Paths.get(SAMPLE)));
        CoinMarketCapActivity activity = Robolectric.buildActivity(CoinMarketCapActivity.class).setup().get();
        // Idling runs the pending main-thread work, so the search view is in place while the list
        // still has no adapter.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lvCoin);
        // This is the appcompat SearchView's inner text field; setting its text fires the query
        // listener as typing does.
        TextView query = activity.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // Typed while the list is still loading: there is nothing to scroll to yet.
        query.setText("x");
        tickers.countDown();
        Launcher.idleUntil(() -> list.getAdapter() != null);
        query.setText("xrp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getFirstVisiblePosition());
        // E lands on row 1, Ethereum, since Bitcoin in row 0 has no E in its name or symbol. The
        // second of looper time gives the scroll a chance to run.
        query.setText("E");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getFirstVisiblePosition());
    }

    @Test
    public void tappingARowOpensTheCoinWithItsFields() throws Exception {
        CoinMarketCapActivity activity = launch(SAMPLE, "1");
        // Row 1 is Ethereum. Its bundle shows every field passed on as the raw API text, and the
        // missing max supply stays null rather than N/A; the detail screen turns it into N/A
        // itself.
        shadowOf((ListView) activity.findViewById(R.id.lvCoin)).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinDetailActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra(CoinMarketCapActivity.BUNDLE);
        assertEquals("ETH", bundle.getString(CoinMarketCapActivity.SYMBOL));
        assertEquals("221.45", bundle.getString(CoinMarketCapActivity.PUSD));
        assertEquals("0.03400523", bundle.getString(CoinMarketCapActivity.PBTC));
        assertEquals("22622017451", bundle.getString(CoinMarketCapActivity.MCUSD));
        assertEquals("102154347.0", bundle.getString(CoinMarketCapActivity.ASUPPLY));
        assertEquals("102154347.0", bundle.getString(CoinMarketCapActivity.TSUPPLY));
        assertEquals(null, bundle.getString(CoinMarketCapActivity.MSUPPLY));
        assertEquals("-0.31", bundle.getString(CoinMarketCapActivity.PCHANGE1H));
        assertEquals("-4.18", bundle.getString(CoinMarketCapActivity.PCHANGE24H));
        assertEquals("3.9", bundle.getString(CoinMarketCapActivity.PCHANGE7D));
    }

    @Test
    public void aSwitchPageWithZeroTurnsAdsOffOnBothScreens() throws Exception {
        // Per the later asserts, "ads: 0" turns ads off while "ads: on" leaves them on.
        CoinMarketCapActivity activity = launch(SAMPLE, "ads: 0");
        // The flag is set only when the switch page answers, which may be after the list is up, so
        // the test waits for it.
        Launcher.idleUntil(() -> !StaticVariable.showAds);
        assertFalse(StaticVariable.showAds);
        shadowOf((ListView) activity.findViewById(R.id.lvCoin)).performItemClick(0);
        // The detail screen sets showAds to true before it reads the page itself.
        Robolectric.buildActivity(CoinDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The test waits again because the detail screen first turned the flag back on.
        Launcher.idleUntil(() -> !StaticVariable.showAds);
        assertFalse(StaticVariable.showAds);
        // Restarting through launch frees the port and serves the new page. The wait is on the ad
        // log, since showAds may already be true and so can't show that the page was read.
        launch(SAMPLE, "ads: on");
        Launcher.idleUntil(() -> !ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertTrue(StaticVariable.showAds);
    }

    @Test
    public void neitherScreenWaitsForTheSwitchPage() throws Exception {
        // The switch route is held rather than the tickers, so Launcher's wait for the adapter
        // still ends.
        server = StandInServer.start(Paths.get(SAMPLE), "1");
        CountDownLatch page = hold("/ads/startapp", "1".getBytes(StandardCharsets.UTF_8));
        CoinMarketCapActivity activity = Launcher.launch();
        shadowOf((ListView) activity.findViewById(R.id.lvCoin)).performItemClick(0);
        CoinDetailActivity detail = Robolectric.buildActivity(CoinDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail screen has filled its views while the switch page is still pending.
        assertEquals("BTC", ((TextView) detail.findViewById(R.id.txtSymbol)).getText().toString());
        // Both screens are up while the page has not answered, so neither has shown its ad yet.
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        page.countDown();
        // After the release, each screen shows one ad, so two log lines in all.
        Launcher.idleUntil(() -> ShadowLog.getLogsForTag("StartAppAd").size() == 2);
        assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void withoutNetworkToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen takes as offline; nothing else about the
        // network is set.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The screen is built directly, not through Launcher, because it finishes at once and its
        // list would never get an adapter.
        CoinMarketCapActivity activity = Robolectric.buildActivity(CoinMarketCapActivity.class).setup().get();
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
