/*
 * Runs the shared flow of the set-as choices. A subclass's onClick calls requestPermission, and
 * Dexter reports back to onPermissionsChecked on this same object. Only when every requested
 * permission is granted and the app may also write system settings does it call the subclass's
 * setAs. Without write access it opens the system screen for granting it instead. Each click
 * builds a fresh Dexter request, and the activity field is the only state the steps share.
 */
package app.ads.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.clsringtone;

import java.util.List;

/**
 * Base of the "set as" options: asks Dexter for the storage permission that the setter needs and,
 * once it is granted, does what clsringtone.onRequestPermissionsResult does.
 */
public abstract class SetAsOptionListener implements View.OnClickListener, MultiplePermissionsListener {

	public final clsringtone activity;

	public SetAsOptionListener(clsringtone activity) {
		this.activity = activity;
	}

	/**
	 * Android 13 and later ask for READ_MEDIA_AUDIO, older versions for the external storage
	 * pair; each path reports its errors to its own listener.
	 */
	public final void requestPermission(PermissionRequestErrorListener mediaAudioErrors,
			PermissionRequestErrorListener storageErrors) {
		// TIRAMISU is API 33; below it the two external storage permissions are asked for together
		// and come back in one MultiplePermissionsReport.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Dexter.withContext(activity).withPermissions(Manifest.permission.READ_MEDIA_AUDIO)
					.withListener(this).withErrorListener(mediaAudioErrors).check();
		} else {
			Dexter.withContext(activity).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.withListener(this).withErrorListener(storageErrors).check();
		}
	}

	@Override
	public void onPermissionsChecked(MultiplePermissionsReport report) {
		// If any permission is denied, nothing further happens here: no setter runs and no message
		// is shown.
		if (report.areAllPermissionsGranted()) {
			// Changing a system sound needs write-settings access, which is granted on a separate
			// system screen rather than through a runtime dialog.
			if (Settings.System.canWrite(activity)) {
				setAs();
			} else {
				// The package: URI opens the screen for this app alone. setAs is not called from
				// here afterwards, so the user has to tap the option again after granting.
				activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
						.setData(Uri.parse("package:" + activity.getPackageName()))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	@Override
	public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
		// Skips any explanation and lets the system permission dialog appear again at once.
		token.continuePermissionRequest();
	}

	/** Runs this option's setter. */
	public abstract void setAs();
}
