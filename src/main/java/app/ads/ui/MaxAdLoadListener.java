/*
 * MAX interstitial callbacks that keep the manager's ad loaded: each hide triggers a reload, and
 * failed loads are retried with exponential backoff.
 */
package app.ads.ui;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class MaxAdLoadListener implements MaxAdListener {
	public final InterstitialAdManager manager;

	public MaxAdLoadListener(InterstitialAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
		manager.retryCount = 0;
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {}

	@Override
	public void onAdHidden(MaxAd ad) {
		manager.dismissDialog();
		manager.maxAd.loadAd();
	}

	@Override
	public void onAdClicked(MaxAd ad) {}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		manager.dismissDialog();
		int retryAttempt = ++manager.retryCount;
		// The delay is 2^min(6, attempt) seconds. Attempt 1 waits 2 s, attempt 3 waits 8 s, and
		// from attempt 6 on every retry waits 64 s.
		long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, retryAttempt)));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				manager.maxAd.loadAd();
			}
		}, delayMillis);
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {

		manager.dismissDialog();
	}

	@Override
	public void onAdRevenuePaid(MaxAd ad) {}
}
