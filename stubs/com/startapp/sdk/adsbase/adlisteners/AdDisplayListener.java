/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: nothing is fetched,
 * a load fills at once and every step is logged.
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
