/*
 * Reports a failed Dexter permission request from the alarm option as a short toast; it holds the
 * option only to reach its activity.
 */
package app.ads.ui;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class AlarmPermissionErrorListener implements PermissionRequestErrorListener {

    public final AlarmOptionListener alarmOptionListener;

    public AlarmPermissionErrorListener(AlarmOptionListener optionListener) {
        this.alarmOptionListener = optionListener;
    }

    /**
     * Shows a short toast when a Dexter permission request fails. Uses the application context
     * rather than the activity.
     */
    public final void onError(DexterError dexterError) {
        Toast.makeText(alarmOptionListener.activity.getApplicationContext(),
                "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
