/*
 * Robolectric tests for the clsringtone screen, driven through the ActivityController that
 * Screen.start returns. Each test acts on the screen by clicking its buttons, dispatching touch
 * events to the pager, calling the focus listener, or moving the lifecycle. It then reads the
 * activity's public fields (pager, text views, mediaPlayer, adManager, bannerAd) and the
 * Robolectric shadows to check the outcome. Dialogs under test are taken from Screen.dialog() and
 * answered with Screen.click. Screen.idle lets time pass, so tracks can advance or end.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    /**
     * Turns a button's current image into the drawable resource id that Robolectric recorded when
     * the drawable was created, so the play or pause state can be compared with R.drawable ids.
     */
    static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * Shadow of the activity's AudioManager, which records the focus requests and abandonments
     * made through it.
     */
    static ShadowAudioManager audio(clsringtone activity) {
        return shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void startOpensOnTrackOneAndPlaysIt() {
        // Tests that need a track to end pass 1_000 instead; with 60_000 the current track keeps
        // playing through all the idling these tests do.
        clsringtone activity = Screen.start(60_000).get();

        assertEquals(0, activity.pager.getCurrentItem());
        // The counter is one-based over 26 tracks, so item 0 shows 1/26, and btnPrev stays
        // disabled on the first item.
        assertEquals("1/26", activity.totalCountView.getText().toString());
        assertEquals(activity.titles[0], activity.titleView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // Playback must already have requested audio focus with the activity's own listener; later
        // tests call that listener directly.
        assertSame(activity.focusListener, audio(activity).getLastAudioFocusRequest().listener);
        assertEquals(R.drawable.pause, icon(activity.btnPlay));
        assertFalse(activity.btnPrev.isEnabled());

        // The banner must be the first child of ad_container and already loaded, and both
        // interstitial sources must report ready as soon as start returns.
        ViewGroup adContainer = activity.findViewById(R.id.ad_container);
        assertSame(activity.bannerAd, adContainer.getChildAt(0));
        assertTrue(activity.bannerAd.loaded);
        assertTrue(AppLovinSdk.initialized && AudienceNetworkAds.initialized);
        assertEquals(activity.getString(R.string.unity_gameid), UnityAds.gameId);
        assertEquals(activity.getString(R.string.startapp_appId), StartAppSDK.appId);
        assertTrue(activity.adManager.maxAd.isReady() && activity.adManager.startAppAd.isReady());
    }

    @Test
    public void playPausesAndThenStartsTheTrackOver() {
        clsringtone activity = Screen.start(60_000).get();
        // Five seconds of playback moves the position past 0, so the restart to position 0 checked
        // below is a real change.
        Screen.idle(5_000);
        MediaPlayer first = activity.mediaPlayer;

        activity.btnPlay.performClick();
        assertFalse(first.isPlaying());
        assertEquals(R.drawable.play, icon(activity.btnPlay));

        // A second press does not resume the paused player: a new MediaPlayer starts from position
        // 0, so the field no longer holds the old instance.
        activity.btnPlay.performClick();
        assertNotSame(first, activity.mediaPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.pause, icon(activity.btnPlay));
    }

    @Test
    public void nextAndPreviousMoveAndPlay() {
        clsringtone activity = Screen.start(60_000).get();

        // Next moves one item, updates the counter and title, and plays the new track; leaving
        // item 0 enables btnPrev.
        activity.btnNext.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("2/26", activity.totalCountView.getText().toString());
        assertEquals(activity.titles[1], activity.titleView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.btnPrev.isEnabled());

        activity.btnPrev.performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("1/26", activity.totalCountView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertFalse(activity.btnPrev.isEnabled());
    }

    @Test
    public void nextOnTheLastTrackAsksToListenAgain() {
        clsringtone activity = Screen.start(60_000).get();
        // Item 25 is the last of the 26 tracks.
        activity.pager.setCurrentItem(25, false);

        // On the last track, next stops playback and asks instead of wrapping. Negative keeps item
        // 25 and shows the play icon; positive, below, wraps to item 0 and plays it.
        activity.btnNext.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        AlertDialog replay = Screen.dialog();
        assertEquals("Listen again?", shadowOf(replay).getTitle().toString());
        Screen.click(replay, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(R.drawable.play, icon(activity.btnPlay));
        assertEquals(25, activity.pager.getCurrentItem());

        activity.btnNext.performClick();
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("1/26", activity.totalCountView.getText().toString());
        assertEquals(activity.titles[0], activity.titleView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());

        // After a full focus loss has released the player, next on the last track still asks.
        activity.pager.setCurrentItem(25, false);
        // AUDIOFOCUS_LOSS sets mediaPlayer to null, as audioFocusChangesPauseDuckAndRelease shows.
        activity.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        activity.btnNext.performClick();
        assertTrue(Screen.dialog().isShowing());
    }

    @Test
    public void swipeTurnsTheCubeAndPlaysThatPage() {
        clsringtone activity = Screen.start(60_000).get();
        View pager = activity.pager;
        // The touch points are 90%, 50% and 10% of the pager's width, at half its height. All
        // three gestures share one down time, t.
        float y = pager.getHeight() / 2f, right = pager.getWidth() * 0.9f, left = pager.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        // The first 40 px move starts the drag. The scroll is measured from that point, so the
        // pages only start to turn on the next move.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, right - 40, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, pager.getWidth() / 2f, y, 0));
        View leaving = activity.pager.getPageView(0), coming = activity.pager.getPageView(1);
        // Halfway through the swipe, the page leaving is rotated positively about Y and the page
        // coming in negatively. Once the swipe settles, the leaving page must be back at 0.
        assertTrue(leaving.getRotationY() > 0 && coming.getRotationY() < 0);
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, left, y, 0));
        // Ending at 10% of the width drags well past a third of a page, so the release settles on
        // the next item.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, left, y, 0));

        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("2/26", activity.totalCountView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(0f, leaving.getRotationY(), 0f);
        // The incoming page shows one of four pictures; the test accepts any of them.
        int picture = shadowOf(((ImageView) coming).getDrawable()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.first, R.drawable.second, R.drawable.third, R.drawable.four)
                .contains(picture));
    }

    @Test
    public void aTrackThatEndsMovesOnAndTheLastAsksToListenAgain() {
        // With a 1_000 length, idling 1_100 ms runs past the end of the first track. The screen
        // then moves to track 2 and plays it. On the last track, the same ending keeps item 25 and
        // asks to listen again.
        clsringtone activity = Screen.start(1_000).get();
        Screen.idle(1_100);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("2/26", activity.totalCountView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.pager.setCurrentItem(25, false);
        Screen.idle(1_100);
        assertEquals(25, activity.pager.getCurrentItem());
        assertEquals("Listen again?", shadowOf(Screen.dialog()).getTitle().toString());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        clsringtone activity = Screen.start(60_000).get();
        // Negative closes the dialog and starts no activity; positive starts a chooser that wraps
        // the share intent.
        activity.btnShare.performClick();
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Screen.dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.btnShare.performClick();
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is carried inside the chooser as EXTRA_INTENT: plain text with the
        // app_share subject and a link to the Play Store page for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_share), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeClosing() {
        clsringtone activity = Screen.start(60_000).get();
        // Back pauses playback before it asks; declining leaves the screen open.
        activity.onBackPressed();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals("Are you sure you want to close this page ?", shadowOf(Screen.dialog()).getMessage().toString());
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // A ready StartApp ad is shown; without one, a load starts. Either way the screen closes.
        activity.onBackPressed();
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_POSITIVE);
        // The StartApp ad readied at start is used up by the first confirmed close. The second
        // close finds none and starts a load, which leaves the ad ready again.
        assertFalse(activity.adManager.startAppAd.isReady());
        assertTrue(activity.isFinishing());
        activity.onBackPressed();
        Screen.click(Screen.dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.adManager.startAppAd.isReady());
    }

    @Test
    public void audioFocusChangesPauseDuckAndRelease() {
        clsringtone activity = Screen.start(60_000).get();
        AudioManager.OnAudioFocusChangeListener focus = activity.focusListener;
        MediaPlayer player = activity.mediaPlayer;

        // Transient loss pauses the same player and shows the play icon; the next gain resumes it
        // and shows pause.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, icon(activity.btnPlay));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, icon(activity.btnPlay));

        ShadowMediaPlayer shadow = shadowOf(player);
        // Ducking lowers the left volume to 0.1, and the next gain restores 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadow.getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadow.getLeftVolume(), 0f);

        // A full loss releases the player, sets the field to null and abandons focus with the same
        // listener. A later gain builds a new player and plays it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull(activity.mediaPlayer);
        assertSame(focus, audio(activity).getLastAbandonedAudioFocusListener());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingPausesReturningRestartsAndClosingDestroysTheAds() {
        ActivityController<clsringtone> controller = Screen.start(60_000);
        clsringtone activity = controller.get();
        // Five seconds of playback makes a restart from position 0 observable after resume.
        Screen.idle(5_000);
        MediaPlayer player = activity.mediaPlayer;

        // Resume does not continue the paused player: a new one starts from position 0.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());

        // Gives the ad manager a Facebook interstitial, so the destroy step has one to check.
        activity.adManager.facebookAd = new InterstitialAd(activity, activity.adManager.facebookPlacementId);
        controller.pause().stop().destroy();
        assertTrue(activity.bannerAd.destroyed);
        assertTrue(activity.adManager.facebookAd.destroyed);
    }
}
