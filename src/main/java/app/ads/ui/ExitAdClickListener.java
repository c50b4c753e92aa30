/*
 * Dialog button handler for leaving the clsringtone activity. It shows the activity's StartApp
 * interstitial when one is ready, and otherwise requests a load.
 */
package app.ads.ui;

import android.content.DialogInterface;

import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.clsringtone;

public final class ExitAdClickListener implements DialogInterface.OnClickListener {

    public final clsringtone activity;

	public ExitAdClickListener(clsringtone activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		if (activity.adManager.startAppAd != null && activity.adManager.startAppAd.isReady()) {
            activity.adManager.startAppAd.showAd();

        } else {
            activity.adManager.startAppAd.loadAd();

        }
        // This runs after both branches, so the activity closes whether or not an ad was shown.
        activity.finish();
	}
}
