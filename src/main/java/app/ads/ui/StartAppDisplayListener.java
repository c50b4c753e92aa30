/*
 * StartApp display callbacks that open the manager's exit confirmation dialog after an ad closes
 * or when it fails to display. The exit prompt therefore follows whether or not the ad was seen.
 */
package app.ads.ui;

import android.app.Activity;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppDisplayListener implements AdDisplayListener {
    public final Activity activity;
    public final InterstitialAdManager manager;

    public StartAppDisplayListener(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        // Ad was hidden, show exit dialog
        manager.showExitDialog(activity);
    }

    @Override
    public void adClicked(Ad ad) {
        return;
    }

    @Override
    public void adDisplayed(Ad ad) {
        return;
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // Ad was not displayed
        manager.showExitDialog(activity);
    }
}
