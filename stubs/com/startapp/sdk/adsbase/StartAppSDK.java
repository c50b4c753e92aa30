/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: nothing is fetched,
 * a load fills at once and every step is logged.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static String appId;
    public static boolean consent;

    /**
     * Ignores returnAds, which turns return ads on or off in the real SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Log.i("StartAppSDK", "initialized for app " + appId);
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean enabled) {
        consent = enabled;
    }
}
