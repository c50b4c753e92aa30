/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here:
 * nothing is fetched, a load fills at once and every step is logged.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
