/*
 * Coordinates interstitials from several ad libraries for one activity. The one-argument
 * constructor only initializes the SDKs. The two-argument constructor builds a working manager
 * with placement ids, a StartApp ad and a loading dialog, and preloads ads depending on
 * preloadMode. showAdAfterDelay tries the requested network and falls back to StartApp; the
 * listener classes call back into dismissDialog and read maxAd and retryCount.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;

public class InterstitialAdManager {
	public Activity activity;
	public LoadingDialog progressDialog;

	public String facebookPlacementId;
	public String unityPlacementId;

	public StartAppAd startAppAd;



	public MaxInterstitialAd maxAd;
	public InterstitialAd facebookAd;

	/**
	 * Counts consecutive MAX load failures. MaxAdLoadListener raises it to lengthen the retry
	 * delay and resets it to zero after a successful load.
	 */
	public int retryCount;

	/**
	 * Sets up the SDKs only and assigns no fields; the two-argument constructor builds a manager
	 * that can load and show ads.
	 */
	public InterstitialAdManager(Activity activity) {

		// Initialize SDKs
		AudienceNetworkAds.initialize(activity);
		AppLovinSdk.getInstance(activity).setMediationProvider("max");
		AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
			}
		});

		UnityAds.initialize(activity, activity.getString(R.string.unity_gameid), false);
		StartAppSDK.init(activity, activity.getString(R.string.startapp_appId), false);
		StartAppAd.disableSplash();
		StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), false);



	}

	public InterstitialAdManager(Activity activity, int preloadMode) {
		this.activity = activity;

		this.facebookPlacementId = activity.getString(R.string.f_interstatial);
		this.unityPlacementId = this.activity.getString(R.string.unity_InterstatatialId);
		startAppAd = new StartAppAd(activity);

		this.progressDialog = new LoadingDialog(activity);

		// preloadMode selects what is preloaded: 1 loads MAX and StartApp, 2 only StartApp, and any
		// other value nothing.
		if (preloadMode == 1) {
			this.maxAd = new MaxInterstitialAd(this.activity.getString(R.string.max_interstital), this.activity);
			this.maxAd.setListener(new MaxAdLoadListener(this));
			this.maxAd.loadAd();

			if (!startAppAd.isReady()) {
				startAppAd.loadAd();
			}

		} else if (preloadMode == 2) {

			if (!startAppAd.isReady()) {
				startAppAd.loadAd();
			}
		}
	}

	/**
	 * adType picks the network: 6 is MAX, 12 Unity Ads and 18 Audience Network. When that network
	 * has no ad ready, showFallbackAd tries StartApp instead.
	 */
	public void showAdAfterDelay(int adType, MediaPlayer mp) {
		if (this.progressDialog != null) {
			this.progressDialog.show();
		}

		// Pausing playback keeps audio from running under the ad; a failure is only logged, so the
		// ad path still continues.
		try {
			if (mp != null && mp.isPlaying()) {
				mp.pause();
			}
		} catch (Exception e) {
			Log.e("Mediaplayer", String.valueOf(e.getMessage()));
		}

		// The no-argument Handler binds to the calling thread's looper, so this method must be
		// called on a looper thread, normally the main thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (adType == 6) {
					dismissDialog();
					if (maxAd.isReady()) {

						maxAd.setListener(new MaxAdLoadListener(InterstitialAdManager.this));
						maxAd.showAd();
					} else {
						showFallbackAd();
					}
				} else if (adType == 12) {
					dismissDialog();
					if (UnityAds.isReady(unityPlacementId)) {
						UnityAds.show(activity, unityPlacementId);
					} else {
						showFallbackAd();
					}
				} else if (adType == 18) {
					dismissDialog();
					if (facebookAd != null && facebookAd.isAdLoaded()) {
						facebookAd.show();
					} else {
						showFallbackAd();
					}
				}
			}
		}, 3500);
	}

	public final void dismissDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Used as the fallback by each branch of showAdAfterDelay. If no StartApp ad is ready, it only
	 * requests a load, so a later call can show it.
	 */
	public void showFallbackAd() {
		dismissDialog();
		if (startAppAd != null && startAppAd.isReady()) {
			startAppAd.showAd();
		} else {
			startAppAd.loadAd();
		}
	}

	public void showExitDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("EXIT");
		builder.setMessage("Are You Sure Want To Exit ?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); // Cancel the dialog
			}
		});

		// Skips showing the dialog while the activity is finishing, because its window is going
		// away.
		if (!activity.isFinishing()) {
			builder.show();
		}
	}
}
