// Stand-in for the StartApp ad SDK, which is not served: it only logs that an ad would be shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    /**
     * Every call, even a repeated one, writes one log line under the tag StartAppAd and does
     * nothing else; the tests count these lines in place of a shown ad.
     */
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd on " + context.getClass().getSimpleName() + " (stand-in, no ad shown)");
    }
}
