/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here:
 * nothing is fetched, a load fills at once and every step is logged.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded, destroyed;

    /** The load settings: the listener that hears this ad's events. */
    public class LoadAdConfig {
        public LoadAdConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        loaded = true;
        Log.i("InterstitialAd", placementId + " loaded");
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", placementId + " shown");
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            // Dismisses at once after display and never reports an impression, while the real ad
            // is dismissed when the user closes it.
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
        destroyed = true;
        Log.i("InterstitialAd", placementId + " destroyed");
    }
}
