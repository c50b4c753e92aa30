/*
 * Stand-in for the AppLovin MAX ad SDK, an ad service that is not rebuilt here: nothing is
 * fetched, a load fills at once and every step is logged.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MaxAdView extends View {
    public final String adUnitId;
    public boolean loaded, destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /**
     * Only sets a flag and logs, while the real banner also tells its listener of the load.
     */
    public void loadAd() {
        loaded = true;
        Log.i("MaxAdView", "banner " + adUnitId + " loaded");
    }

    public void destroy() {
        destroyed = true;
        Log.i("MaxAdView", "banner " + adUnitId + " destroyed");
    }
}
