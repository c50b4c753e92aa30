/*
 * Reports, as a short toast, a Dexter error on the READ_MEDIA_AUDIO request that
 * NotificationOptionListener makes on Android 13 and later; the option is held only to reach its
 * activity.
 */
package app.ads.ui;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class NotificationMediaAudioErrorListener implements PermissionRequestErrorListener {

	public final NotificationOptionListener notificationOptionListener;

	public NotificationMediaAudioErrorListener(NotificationOptionListener optionListener) {
		notificationOptionListener = optionListener;

	}

	/**
	 * Shows a short toast when a Dexter permission request fails. Uses the application context
	 * rather than the activity.
	 */
	public final void onError(DexterError dexterError) {
		Toast.makeText(notificationOptionListener.activity.getApplicationContext(),
				"Error occurred! ", Toast.LENGTH_SHORT).show();
	}
}
