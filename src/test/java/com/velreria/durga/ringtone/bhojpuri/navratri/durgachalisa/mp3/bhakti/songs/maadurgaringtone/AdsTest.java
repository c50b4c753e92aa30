/*
 * Robolectric tests for the ad flow on the ringtone screen. Each test starts the activity through
 * Screen with 60 s tracks, then drives it as a user would: moving the pager, advancing the main
 * looper's clock and clicking dialog buttons. Results are read from the ad objects' ready flags,
 * from the dialogs Robolectric records, and from log lines matched by logged.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import app.ads.ui.CancelDialogListener;
import app.ads.ui.InterstitialAdManager;
import app.ads.ui.LoadingDialog;
import app.ads.ui.MaxAdLoadListener;
import app.ads.ui.StartAppDisplayListener;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static boolean logged(String tag, String message) {
        // ShadowLog keeps every entry for the whole test, so once a message has been logged this
        // check stays true. endsWith allows a prefix before the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.endsWith(message));
    }

    /** Moves the pager to the page, as a swipe or a button does, and lets a pending ad play out. */
    static void select(clsringtone activity, int page) {
        activity.pager.setCurrentItem(page, true);
        // 3,600 ms is longer than the 3,500 ms loading delay measured in the main test, so any ad
        // this selection starts has already appeared.
        Screen.idle(3_600);
    }

    @Test
    public void selectionsSixTwelveAndEighteenShowInterstitialsEachCycle() {
        clsringtone activity = Screen.start(60_000).get();
        InterstitialAdManager ads = activity.adManager;
        String unity = activity.getString(R.string.unity_InterstatatialId);
        // Five selections show no ad; the sixth is the first to trigger one.
        for (int page = 1; page <= 5; page++) {
            select(activity, page);
        }
        assertFalse(logged("MaxInterstitialAd", "shown"));

        // Selecting without idling freezes the flow at its start: the loading dialog is up and the
        // track has been paused.
        activity.pager.setCurrentItem(6, true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertFalse(activity.mediaPlayer.isPlaying());
        // 3,499 ms plus 1 ms shows that the ad appears exactly 3,500 ms after the selection, and
        // not a millisecond sooner.
        Screen.idle(3_499);
        assertFalse(logged("MaxInterstitialAd", "shown"));
        Screen.idle(1);
        assertFalse(loading.isShowing());
        assertTrue(logged("MaxInterstitialAd", "shown"));
        assertTrue(ads.maxAd.isReady());  // closing the ad loaded the next one

        // Selections 7 to 12: the twelfth shows the Unity interstitial and leaves startAppAd
        // loaded.
        for (int page = 7; page <= 12; page++) {
            select(activity, page);
        }
        assertTrue(UnityAds.shownPlacements.contains(unity));
        assertTrue(ads.startAppAd.isReady());

        // By selection 16, facebookAd is loaded ahead of use. Selection 18 shows it, leaving it
        // unloaded, and no loading dialog stays open.
        for (int page = 13; page <= 16; page++) {
            select(activity, page);
        }
        assertTrue(ads.facebookAd.isAdLoaded());
        select(activity, 17);
        select(activity, 18);
        assertFalse(ads.facebookAd.isAdLoaded());
        assertTrue(logged("InterstitialAd", "shown"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The next cycle: Unity's ad was used up, so selection 12 falls back to StartApp.
        for (int page = 17; page >= 6; page--) {
            select(activity, page);
        }
        // Paging back from 17 to 6 makes selections 19 to 30, which repeat the 18-selection cycle
        // by count rather than by page. Page 12 is selection 24, the sixth of the new cycle, and
        // page 6 is selection 30, the twelfth.
        assertFalse(ads.startAppAd.isReady());
        assertTrue(logged("StartAppAd", "shown"));
    }

    @Test
    public void maxReloadsAfterCloseAndRetriesFailedLoadsWithBackoff() {
        InterstitialAdManager ads = Screen.start(60_000).get().adManager;
        MaxAdLoadListener listener = new MaxAdLoadListener(ads);
        ads.maxAd.setListener(listener);
        ads.maxAd.showAd();
        assertTrue(ads.maxAd.isReady());

        // With no listener, showing the ad uses it up without the reload a listener would trigger,
        // so the ad is not ready afterwards.
        ads.maxAd.setListener(null);
        ads.maxAd.showAd();
        ads.maxAd.setListener(listener);
        // Two failures in a row raise retryCount to 2, and the retry after the second failure
        // waits 2,000 ms.
        listener.onAdLoadFailed(ads.maxAd.adUnitId, null);
        listener.onAdLoadFailed(ads.maxAd.adUnitId, null);
        assertEquals(2, ads.retryCount);
        // After 1,999 ms nothing has loaded; at 2,000 ms the retry loads the ad, and the success
        // resets retryCount to 0.
        Screen.idle(1_999);
        assertFalse(ads.maxAd.isReady());
        Screen.idle(1);
        assertTrue(ads.maxAd.isReady());
        assertEquals(0, ads.retryCount);
    }

    @Test
    public void startAppListenerAsksToExitAfterTheAd() {
        clsringtone activity = Screen.start(60_000).get();
        StartAppDisplayListener listener = new StartAppDisplayListener(activity.adManager, activity);

        // adNotDisplayed and adHidden both end in the exit question. The negative button closes it
        // and keeps the activity; the positive button finishes the activity.
        listener.adNotDisplayed(null);
        AlertDialog exit = Screen.dialog();
        assertEquals("Are You Sure Want To Exit ?", shadowOf(exit).getMessage().toString());
        Screen.click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        listener.adHidden(null);
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelListenerCancelsItsDialogAndManagerTwoPreloadsStartAppOnly() {
        clsringtone activity = Screen.start(60_000).get();
        boolean[] cancelled = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setPositiveButton("Cancel", CancelDialogListener.INSTANCE)
                .setOnCancelListener(d -> cancelled[0] = true).show();
        // CancelDialogListener.INSTANCE cancels the dialog it is attached to, which fires the
        // OnCancelListener and sets the flag.
        Screen.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(cancelled[0]);

        // A manager built with 2 preloads only startAppAd and leaves maxAd null.
        InterstitialAdManager startAppOnly = new InterstitialAdManager(activity, 2);
        assertTrue(startAppOnly.startAppAd.isReady());
        assertNull(startAppOnly.maxAd);
    }
}
