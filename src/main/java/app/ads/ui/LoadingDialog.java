/*
 * Builds a dialog that back presses and outside taps cannot close, holding one text view with 48
 * pixels of padding on each side, so the code that shows it must also dismiss it.
 */
package app.ads.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * The plain dialog that says an ad is loading while InterstitialAdManager waits to show it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Activity activity) {
		super(activity);
		setCancelable(false);
		TextView message = new TextView(activity);
		message.setText("Loading Ad...");
		message.setPadding(48, 48, 48, 48);
		setContentView(message);
	}
}
