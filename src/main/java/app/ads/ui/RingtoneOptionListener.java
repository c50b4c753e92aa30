/*
 * Handles a tap on the ringtone choice. onClick starts the permission request in
 * SetAsOptionListener; once that succeeds, setAs calls the activity's own setAsRingtone instead of
 * a static setter.
 */
package app.ads.ui;

import android.view.View;

import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.clsringtone;

/**
 * The "Ringtone" option of the set-as dialog: sets the current track as the ringtone sound.
 */
public class RingtoneOptionListener extends SetAsOptionListener {

	public RingtoneOptionListener(clsringtone activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		// Errors of the Android 13 request go to the first listener, those of the older storage
		// request to the second.
		requestPermission(new RingtoneMediaAudioErrorListener(this), new RingtoneStorageErrorListener(this));
	}

	@Override
	public void setAs() {
		activity.setAsRingtone();
	}
}
