/*
 * Stateless dialog button listener that cancels whichever dialog it is attached to; reuse the
 * shared INSTANCE.
 */
package app.ads.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
