/*
 * Reports, as a short toast, a Dexter error on the READ_MEDIA_AUDIO request that
 * RingtoneOptionListener makes on Android 13 and later, reaching the activity through the option.
 */
package app.ads.ui;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class RingtoneMediaAudioErrorListener implements PermissionRequestErrorListener {

    public final RingtoneOptionListener optionListener;

    public RingtoneMediaAudioErrorListener(RingtoneOptionListener optionListener) {
        this.optionListener = optionListener;

    }

    /**
     * Shows a short toast when a Dexter permission request fails. Uses the application context
     * rather than the activity.
     */
    public final void onError(DexterError dexterError) {
        Toast.makeText(optionListener.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
