/*
 * Handles a tap on the notification choice. onClick starts the permission request in
 * SetAsOptionListener; once that succeeds, setAs passes the activity to the static
 * clsringtone.setAsNotification.
 */
package app.ads.ui;

import android.view.View;

import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.clsringtone;

/**
 * The "Notification" option of the set-as dialog: sets the current track as the notification sound.
 */
public class NotificationOptionListener extends SetAsOptionListener {

	public NotificationOptionListener(clsringtone activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		// The first listener takes errors of the Android 13 request, the second those of the older
		// storage request.
		requestPermission(new NotificationMediaAudioErrorListener(this), new NotificationStorageErrorListener(this));
	}

	@Override
	public void setAs() {
		clsringtone.setAsNotification(activity);
	}
}
