/*
 * Stand-in for androidx.core's ActivityCompat, which can't be had here (Google's repository is
 * not served): the calls that Dexter makes, handed to the platform Activity.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Passes straight to the platform; androidx first rejects null or empty names.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
