/*
 * Click listener that dismisses the AlertDialog captured at construction, so any view can be wired
 * to close that dialog.
 */
package app.ads.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.clsringtone;

public class DialogDismissListener implements View.OnClickListener {
	public final AlertDialog dialog;

	public DialogDismissListener(clsringtone cls, final AlertDialog dialog) {
		this.dialog = dialog;
	}

	// Defining the onClick method
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
