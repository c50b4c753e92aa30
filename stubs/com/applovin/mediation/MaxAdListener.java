/*
 * Stand-in for the AppLovin MAX ad SDK, an ad service that is not rebuilt here: nothing is
 * fetched, a load fills at once and every step is logged.
 */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdRevenuePaid(MaxAd ad);
}
