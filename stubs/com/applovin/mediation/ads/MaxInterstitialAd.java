/*
 * Stand-in for the AppLovin MAX ad SDK, an ad service that is not rebuilt here: nothing is
 * fetched, a load fills at once and every step is logged.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    public final String adUnitId;
    public MaxAdListener listener;
    public boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        Log.i("MaxInterstitialAd", adUnitId + " loaded");
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("MaxInterstitialAd", adUnitId + " shown");
        if (listener != null) {
            listener.onAdDisplayed(this);
            // Hides at once after showing, while the real ad fires onAdHidden only when the user
            // closes it.
            listener.onAdHidden(this);
        }
    }
}
