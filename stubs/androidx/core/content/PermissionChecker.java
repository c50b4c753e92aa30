/*
 * Stand-in for androidx.core's PermissionChecker, which can't be had here (Google's repository
 * is not served): the check that Dexter makes, handed to the platform Context.
 */
package androidx.core.content;

import android.content.Context;

public final class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        // Skips androidx's app-op check, so PERMISSION_DENIED_APP_OP never results.
        return context.checkSelfPermission(permission);
    }
}
