/*
 * Audience Network interstitial callbacks that close the manager's loading dialog once an ad
 * appears; the remaining callbacks do nothing.
 */
package app.ads.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
	public final InterstitialAdManager manager;

	public FacebookInterstitialListener(InterstitialAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		manager.dismissDialog();
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {}

	@Override
	public void onError(Ad ad, AdError error) {
		// Closing the dialog on error too keeps it from staying on screen when no ad can be shown.
		manager.dismissDialog();
	}

	@Override
	public void onAdLoaded(Ad ad) {}

	@Override
	public void onAdClicked(Ad ad) {}

	@Override
	public void onLoggingImpression(Ad ad) {}
}
