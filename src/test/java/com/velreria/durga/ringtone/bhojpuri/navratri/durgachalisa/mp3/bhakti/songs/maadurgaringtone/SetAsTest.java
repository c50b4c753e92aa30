/*
 * Robolectric tests for the set-as options on track 3. Each test opens the options dialog from
 * btnSetAs and presses one button. It then checks three things: the copy of the raw track written
 * under external storage, the row added to the LegacyMediaStore provider, and the Settings.System
 * entry that points at that row, or else the toast or activity that appeared instead. Whether
 * READ_MEDIA_AUDIO is granted up front, left for Dexter to request, or paired with a denied
 * WRITE_SETTINGS app op decides which path a test takes.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {
    /**
     * Granting exactly this permission lets the save go ahead without a Dexter request.
     */
    static final String[] MEDIA_AUDIO = {Manifest.permission.READ_MEDIA_AUDIO};

    LegacyMediaStore store;
    clsringtone activity;

    @Before
    public void startOnTrackThree() {
        // The provider is registered under the media authority before the screen starts, so the
        // screen's inserts and lookups reach its rows.
        store = Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        activity = Screen.start(60_000).get();
        // Item 2 is track 3, whose raw resource dolichadhichailmaiya the copy is compared with.
        activity.pager.setCurrentItem(2, false);
    }

    /**
     * Opens the options dialog again on every call and returns the button with this id from it, so
     * each press goes to a fresh dialog.
     */
    Button option(int id) {
        activity.btnSetAs.performClick();
        return Screen.dialog().findViewById(id);
    }

    /** The row that the setting names holds a copy of track 3 in the app's folder, marked with flag. */
    void assertSoundSet(String setting, String flag) throws Exception {
        // The setting holds the media row's URI, and the row's DATA column holds the path of the
        // copied file.
        ContentValues row = store.row(Uri.parse(Settings.System.getString(activity.getContentResolver(), setting)));
        File copy = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        // The copy must sit directly in folderName under external storage, have a name that starts
        // with titles[2], and match the raw track byte for byte.
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.folderName), copy.getParentFile());
        assertTrue(copy.getName().startsWith(activity.titles[2]));
        byte[] track = activity.getResources().openRawResource(R.raw.dolichadhichailmaiya).readAllBytes();
        assertArrayEquals(track, Files.readAllBytes(copy.toPath()));
        assertTrue(row.getAsBoolean(flag));
    }

    @Test
    public void eachOptionSavesTheTrackAndSetsItsSound() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(MEDIA_AUDIO);

        option(R.id.btn_ringtone).performClick();
        Screen.idle(0);
        // The three options share one store; each check reads only the row that its own setting
        // names, and that row must carry its own flag.
        assertSoundSet(Settings.System.RINGTONE, MediaStore.Audio.Media.IS_RINGTONE);
        assertEquals("Ringtone Set Successfully !!", ShadowToast.getTextOfLatestToast());

        option(R.id.btn_alarm).performClick();
        Screen.idle(0);
        assertSoundSet(Settings.System.ALARM_ALERT, MediaStore.Audio.Media.IS_ALARM);
        assertEquals("Alarm Set Successfully !!", ShadowToast.getTextOfLatestToast());

        option(R.id.btn_notification).performClick();
        Screen.idle(0);
        assertSoundSet(Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.Media.IS_NOTIFICATION);
        assertEquals("Notification Set Successfully !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCopyThatCannotBeWrittenIsNeitherAddedNorSet() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(MEDIA_AUDIO);
        // A file stands where the folder should be, so no copy can be written.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.folderName);
        // The parent directory must exist for createNewFile to succeed.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        option(R.id.btn_ringtone).performClick();
        Screen.idle(0);
        // The same failure reads as a permission problem for ringtone but as "not working" for
        // alarm and notification. The test expects exactly three toasts and no rows.
        assertEquals("You don't have permission", ShadowToast.getTextOfLatestToast());
        option(R.id.btn_alarm).performClick();
        Screen.idle(0);
        assertEquals("Feature is not working", ShadowToast.getTextOfLatestToast());
        option(R.id.btn_notification).performClick();
        Screen.idle(0);
        assertEquals("Feature is not working", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(store.rows.isEmpty());
    }

    @Test
    public void withoutTheRightToWriteSettingsTheirScreenOpens() {
        shadowOf(activity.getApplication()).grantPermissions(MEDIA_AUDIO);
        // Denies WRITE_SETTINGS through app ops, so the alarm option opens
        // ACTION_MANAGE_WRITE_SETTINGS for this package instead of saving.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        option(R.id.btn_alarm).performClick();
        Screen.idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(store.rows.isEmpty());
    }

    @Test
    public void dexterAsksForThePermissionAndReportsErrors() throws Exception {
        // Without the permission, pressing an option starts DexterActivity from the application
        // context, not from the screen.
        option(R.id.btn_notification).performClick();
        Screen.idle(0);
        Intent ask = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());

        // A second request while the first is open is a Dexter error.
        option(R.id.btn_ringtone).performClick();
        Screen.idle(0);
        assertEquals("Error occurred! ", ShadowToast.getTextOfLatestToast());

        // Builds DexterActivity from the recorded intent to deliver the pending request. Granting
        // it there completes the notification option pressed first, not the ringtone one that
        // failed.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(MEDIA_AUDIO, request.requestedPermissions);
        // The grant is added to the app before the result is delivered, so any check made
        // afterwards sees the permission.
        shadowOf(activity.getApplication()).grantPermissions(MEDIA_AUDIO);
        dexter.onRequestPermissionsResult(request.requestCode, MEDIA_AUDIO, new int[] {PackageManager.PERMISSION_GRANTED});
        Screen.idle(0);
        assertSoundSet(Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.Media.IS_NOTIFICATION);
    }

    @Test
    public void permissionResultSetsTheRingtoneOrSaysItCannot() throws Exception {
        // A denial is only printed to System.out. The test captures that output and restores the
        // stream in finally, even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true));
        try {
            // With request code 1, a denial only prints and writes no row; the grant below sets
            // the ringtone directly, without the dialog.
            activity.onRequestPermissionsResult(1, MEDIA_AUDIO, new int[] {PackageManager.PERMISSION_DENIED});
        } finally {
            System.setOut(out);
        }
        assertTrue(said.toString().contains("Permission Denied, You cannot save Ringtone"));
        assertTrue(store.rows.isEmpty());

        activity.onRequestPermissionsResult(1, MEDIA_AUDIO, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSoundSet(Settings.System.RINGTONE, MediaStore.Audio.Media.IS_RINGTONE);
    }

    @Test
    public void cancelClosesTheOptions() {
        // Cancel closes the dialog and starts nothing, not even a Dexter request.
        option(R.id.btn_cancel).performClick();
        assertFalse(Screen.dialog().isShowing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
