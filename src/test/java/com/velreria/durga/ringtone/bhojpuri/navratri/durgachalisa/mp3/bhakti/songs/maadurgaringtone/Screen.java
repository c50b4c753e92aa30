/*
 * Test helpers that launch clsringtone, advance the main looper's clock, and find and click the
 * latest alert dialog.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Starts the screen as Android does, from the manifest's launcher intent, with the host's player. */
final class Screen {

    static ActivityController<clsringtone> start(int trackMillis) {
        // Robolectric decodes no sound: every track is known to last trackMillis.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(trackMillis, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create and resume, then makes the window visible, so
        // views are laid out before the test acts.
        return Robolectric.buildActivity(clsringtone.class, launch).setup();
    }

    static void idle(long millis) {
        // Runs every task posted to the main looper up to the given delay and moves the clock
        // exactly that far, so timings such as 3,499 ms can be checked to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle(0) runs the work the click posted, such as dismissing the dialog, before the test
        // checks it.
        idle(0);
    }
}
