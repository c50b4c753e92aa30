/*
 * Handles a tap on the alarm choice. onClick starts the permission request in SetAsOptionListener;
 * once that succeeds, setAs passes the activity to the static clsringtone.setAsAlarm.
 */
package app.ads.ui;

import android.view.View;

import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.clsringtone;

/**
 * The "Alarm" option of the set-as dialog: sets the current track as the alarm sound.
 */
public class AlarmOptionListener extends SetAsOptionListener {

	public AlarmOptionListener(clsringtone activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		AlarmPermissionErrorListener errors = new AlarmPermissionErrorListener(this);
		// The same listener serves both the Android 13 path and the older storage path, so a
		// failure on either shows one toast.
		requestPermission(errors, errors);
	}

	@Override
	public void setAs() {
		clsringtone.setAsAlarm(activity);
	}
}
