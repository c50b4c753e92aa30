/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: nothing is fetched,
 * a load fills at once and every step is logged.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {
    public static boolean splashDisabled;
    public boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        Log.i("StartAppAd", "loaded");
    }

    /**
     * Only clears ready and logs, while the real call shows a full-screen ad.
     */
    public void showAd() {
        if (ready) {
            ready = false;
            Log.i("StartAppAd", "shown");
        }
    }
}
