/*
 * Starts the app through its launcher intent instead of naming CoinMarketCapActivity, so it also
 * checks that the manifest marks the list screen as the launcher entry. idleUntil is the polling
 * wait the tests share.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a phone's launcher does and waits until the coin list has its adapter. */
class Launcher {

    static CoinMarketCapActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) takes the first match; with no launcher activity in the manifest, it throws
        // IndexOutOfBoundsException.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        // Robolectric builds whatever class the manifest names. The cast on return fails if that
        // class is not CoinMarketCapActivity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        ListView list = activity.findViewById(R.id.lvCoin);
        // launch returns even if the adapter never appears, once the 20-second limit runs out.
        idleUntil(() -> list.getAdapter() != null);
        return (CoinMarketCapActivity) activity;
    }

    /** Runs the main looper until the condition holds, for up to 20 seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 50 ms give the 20-second bound. The sleep gives the server and worker
        // threads time to answer, and idle runs what they posted to the main thread. The loop ends
        // quietly on timeout, so callers assert the condition themselves.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
