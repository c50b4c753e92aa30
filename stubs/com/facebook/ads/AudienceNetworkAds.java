/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here:
 * nothing is fetched, a load fills at once and every step is logged.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
        Log.i("AudienceNetworkAds", "initialized");
    }
}
