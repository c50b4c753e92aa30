/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which can't be had here (Google's
 * repository is not served). The screen needs nothing beyond the platform Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx's, adds nothing to the platform Activity.
 */
public class AppCompatActivity extends Activity {
}
