/*
 * Plays a list of bundled raw audio clips one page at a time in a swipeable pager, showing a
 * counter and a title for each clip, and can copy the current clip to external storage and
 * register it as the ringtone, alarm or notification sound. currentIndex is the shared position:
 * buttons, swipes and clip completion all move the pager, and the page-change listener then
 * updates the labels, plays the clip through playCurrent and counts selections to decide when ads
 * are shown or loaded. playCurrent owns the single MediaPlayer, replacing it on each call and only
 * once audio focus is held or granted. The focus listener pauses, ducks, resumes or releases that
 * player as focus changes. The three set-as methods share one flow: build a timestamped file name
 * from the current title, copy the raw resource in 1 KB chunks, insert a MediaStore row and point
 * the matching default sound at it.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.InterstitialAd;
import com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.jazzviewpager.JazzyViewPager;

import app.ads.ui.AlarmOptionListener;
import app.ads.ui.DialogDismissListener;
import app.ads.ui.ExitAdClickListener;
import app.ads.ui.FacebookInterstitialListener;
import app.ads.ui.InterstitialAdManager;
import app.ads.ui.NotificationOptionListener;
import app.ads.ui.RingtoneOptionListener;
import app.ads.ui.widget.AdContainerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class clsringtone extends AppCompatActivity {
    public static final int ZERO = 0;
    /**
     * The one player for the current clip. It is null after onDestroy or a permanent focus loss,
     * and playCurrent replaces it on each successful call.
     */
    public MediaPlayer mediaPlayer;
    public ImageButton btnSetAs, btnShare, btnPrev, btnPlay, btnNext;
    public JazzyViewPager pager;
    /**
     * Position shared by the pager, the counter, the title and the set-as methods. It indexes
     * soundIds and titles in parallel, so valid values run from 0 to 25.
     */
    public int currentIndex;
    public ArrayList<Integer> soundIds;
    public ArrayList<Integer> imageIds;
    public TextView totalCountView, titleView;
    /**
     * Display names, one for each entry of soundIds at the same index. The set-as methods also use
     * the current one as the start of the copied file's name.
     */
    public String[] titles = new String[26];
    /**
     * hasAudioFocus lets playCurrent skip a new focus request. ducked and pausedByFocus record
     * what a transient loss did, so that a later gain can undo exactly that.
     */
    public boolean hasAudioFocus = false, ducked = false, pausedByFocus = false;
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();
    /**
     * Picks which of the four images a page shows each time the adapter builds that page.
     */
    public Random random = new Random();
    /**
     * Counts page selections from 1 up to 18 and then wraps to 0. The listener shows or loads an
     * ad at counts 6, 12, 16 and 18.
     */
    public int pageChangeCount = 0; // Track the number of page changes
    public MaxAdView bannerAd;

    public InterstitialAdManager adManager;

    /**
     * Subfolder under external storage where all three set-as methods write the copied clips.
     */
    public String folderName = "maadurgaringtone_ringtone_2020";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_ringtone);

        pager = findViewById(R.id.pager);

        // Four background images. The adapter picks one at random for each page, so images are not
        // tied to particular clips.
        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.first);
        imageIds.add(R.drawable.second);
        imageIds.add(R.drawable.third);
        imageIds.add(R.drawable.four);

        // Raw clips in playback order. The size of this list sets the page count, the counter's
        // total, and the last index used for the wrap-around and the replay prompt.
        soundIds = new ArrayList<>();
        soundIds.add(R.raw.khesharilal);
        soundIds.add(R.raw.nimiyakedandhmaiyya);
        soundIds.add(R.raw.dolichadhichailmaiya);
        soundIds.add(R.raw.chotiremoti);
        soundIds.add(R.raw.maikeduarpe);
        soundIds.add(R.raw.chamkelachandrabadaniya);
        soundIds.add(R.raw.lalkichunariyaodhke);
        soundIds.add(R.raw.ambeytuhaijagdambemaiya);
        soundIds.add(R.raw.premseboljaimatadisabkesabbolojaimatadi);
        soundIds.add(R.raw.bhejahaibulabatunesherawaliye);
        soundIds.add(R.raw.teredarpaishirjhukaya);
        soundIds.add(R.raw.jhuthiduniyasemankohatale);
        soundIds.add(R.raw.jagdambesherowali);
        soundIds.add(R.raw.omshailputrirakshakaro);
        soundIds.add(R.raw.mangalkisewasunteredwarekharehum);
        soundIds.add(R.raw.bhorbhayemaiya);
        soundIds.add(R.raw.chalobulawaaayahaimatanebulayahai);
        soundIds.add(R.raw.sherowalimaiyatojagkirachaiya);
        soundIds.add(R.raw.manteramandirdiyateribati);
        soundIds.add(R.raw.bigrebanademaa);
        soundIds.add(R.raw.yadevisarvbhuteshu);
        soundIds.add(R.raw.one);
        soundIds.add(R.raw.kabhifursathotojagdambe);
        soundIds.add(R.raw.teredarpesar);
        soundIds.add(R.raw.six);
        soundIds.add(R.raw.seven);



        // Titles are indexed like soundIds, so adding or reordering a clip needs a matching entry
        // here and a larger array.
        titles[0] = "\u092a\u0942\u0930\u0940 \u092e\u0928\u094d\u0928\u0924 \u0939\u094b \u091c\u093e\u092f\u0947\u0917\u0940 \u092e\u0928\u093e\u0913 \u0924\u094b \u0938\u0939\u0940 \u092e\u093e\u0901 \u0915\u094b";
        titles[1] = "\u0928\u093f\u092e\u093f\u092f\u093e \u0915\u0947 \u0921\u093e\u095d \u092e\u0948\u092f\u093e";
        titles[2] = "\u0921\u094b\u0932\u0940 \u091a\u095d\u0940 \u091a\u0932\u0932\u0940 \u092e\u0908\u092f\u093e";
        titles[3] = "\u091b\u094b\u091f\u0940 \u0930\u0947 \u092e\u094b\u091f\u0940 \u0928\u093f\u092e\u092f\u093e \u0917\u091b\u093f\u092f\u093e";
        titles[4] = "\u092e\u093e\u0908 \u0915\u0947 \u0926\u0941\u0906\u0930 \u092a\u0947";
        titles[5] = "\u091a\u092e\u0915\u0947\u0932\u093e \u091a\u0902\u0926\u094d\u0930 \u092c\u0926\u0928\u093f\u092f\u093e";
        titles[6] = "\u0932\u0932\u0915\u0940 \u091a\u0941\u0928\u0930\u093f\u092f\u093e \u0913\u095d \u0915\u0947";
        titles[7] = "\u0905\u092e\u094d\u092c\u0947 \u0924\u0942 \u0939\u0948 \u091c\u0917\u0926\u092e\u094d\u092c\u0947 \u0915\u093e\u0932\u0940";
        titles[8]="\u092a\u094d\u0930\u0947\u092e \u0938\u0947 \u092c\u094b\u0932\u094b \u091c\u092f \u092e\u093e\u0924\u093e \u0926\u0940";
        titles[9]="\u092d\u0947\u091c\u093e \u0939\u0948 \u092c\u0941\u0932\u093e\u0935\u093e \u0924\u0942\u0928\u0947 \u0936\u0947\u0930\u093e\u0902\u0935\u093e\u0932\u093f\u092f\u0947";
        titles[10]="\u0924\u0947\u0930\u0939 \u0926\u0930 \u092a\u0947 \u0938\u0930 \u091d\u0942\u0915\u093e\u092f\u093e";
        titles[11] ="\u091d\u0942\u0920\u0940 \u0926\u0941\u0928\u093f\u092f\u093e \u0938\u0947 \u092e\u0928 \u0915\u094b \u0939\u091f\u093e \u0932\u0947";
        titles[12]="\u092e\u0947\u0930\u0940 \u0905\u0916\u093f\u092f\u094b\u0902 \u0915\u0947 \u0938\u093e\u092e\u0928\u0947 \u0939\u0940 \u0930\u0939\u0928\u093e";
        titles[13]="\u0950 \u0936\u0948\u0932\u092a\u0941\u0924\u094d\u0930\u0940 \u092e\u0948\u092f\u093e \u0930\u0915\u094d\u0937\u093e \u0915\u0930\u094b";
        titles[14]="\u092e\u0902\u0917\u0932 \u0915\u0940 \u0938\u0947\u0935\u093e \u0938\u0941\u0928 \u092e\u0947\u0930\u0940 \u0926\u0947\u0935\u093e \u0939\u093e\u0925 \u091c\u094b\u0921\u093c \u0924\u0947\u0930\u0947 \u0926\u094d\u0935\u093e\u0930 \u0916\u0921\u093c\u0947";
        titles[15]="\u092d\u094b\u0930 \u092d\u0908 \u0926\u093f\u0928 \u091a\u0922\u093c \u0917\u092f\u093e";
        titles[16]="\u091a\u0932\u094b \u092c\u0941\u0932\u093e\u0935\u093e \u0906\u092f\u093e \u0939\u0948 \u092e\u093e\u0924\u093e \u0928\u0947 \u092c\u0941\u0932\u093e\u092f\u093e \u0939\u0948";
        titles[17]="\u0936\u0947\u0930\u093e\u0935\u093e\u0932\u0940 \u092e\u0907\u092f\u093e \u0924\u0942 \u0939\u0948 \u091c\u0917 \u0915\u0940 \u0930\u091a\u0948\u092f\u093e";
        titles[18]="\u092e\u0928 \u0924\u0947\u0930\u093e \u092e\u0902\u0926\u093f\u0930 \u0906\u0901\u0916\u0947 \u0926\u093f\u092f\u093e \u092c\u093e\u0924\u0940 \u0939\u094b\u0924\u094b \u0915\u0940 \u0939\u0948\u0902 \u0920 \u0932\u093f\u092f\u093e \u092c\u094b\u0932 \u092b\u0942\u0932 \u092a\u093e\u0924\u0940";
        titles[19]="\u092e\u0947\u0930\u0940 \u092c\u093f\u0917\u0921\u093c\u0940 \u092c\u0928\u093e \u0926\u0947";
        titles[20]="\u092f\u093e \u0926\u0947\u0935\u0940 \u0938\u0930\u094d\u0935\u092d\u0942\u0924\u0947\u0937\u0941";
        titles[21]="\u0924\u0942\u0928\u0947 \u092e\u0941\u091d\u0947 \u092c\u0941\u0932\u093e\u090f \u0936\u0947\u0930\u093e\u0935\u093e\u0932\u093f\u090f";
        titles[22]="\u0915\u092d\u0940 \u092b\u0941\u0930\u094d\u0938\u0924 \u0939\u094b \u0924\u094b \u091c\u0917\u0926\u092e\u094d\u092c\u0947";
        titles[23]="\u0924\u0947\u0930\u0947 \u0926\u0930 \u092a\u0947 \u0938\u0930 \u091d\u0941\u0915\u093e\u092f\u093e";
        titles[24]="\u0917\u093e\u092f\u0924\u094d\u0930\u0940 \u092e\u0902\u0924\u094d\u0930";
        titles[25]="\u0932\u0915\u094d\u0937\u094d\u092e\u0940 \u092e\u0902\u0924\u094d\u0930";


        currentIndex = 0;

        btnSetAs = findViewById(R.id.btn_set_as);
        btnShare = findViewById(R.id.btn_share);
        btnPrev = findViewById(R.id.btn_prev);
        btnPlay = findViewById(R.id.btn_play);
        btnNext = findViewById(R.id.btn_next);

        // Starts disabled because playback begins at index 0. playCurrent enables it whenever it
        // plays any other index.
        btnPrev.setClickable(false);
        btnPrev.setEnabled(false);

        totalCountView = findViewById(R.id.total_count);
        titleView = findViewById(R.id.title);

        // Labels the first page directly, since the page-change listener is attached only after
        // the adapter is set.
        updateCounter(currentIndex);
        updateTitle(currentIndex);

        // Gives the play button and the focus listener a non-null player before the first
        // playCurrent call replaces it.
        mediaPlayer = MediaPlayer.create(this, soundIds.get(currentIndex));

        btnPrev.setOnClickListener(new PrevClickListener());
        btnPlay.setOnClickListener(new PlayClickListener());
        btnNext.setOnClickListener(new NextClickListener());
        // Sets the cube-out page animation, a 30 px margin between pages, and the listener that
        // drives playback and ads.
        JazzyViewPager.TransitionEffect swipe = JazzyViewPager.TransitionEffect.CubeOut;
        if (pager != null) {
            pager.setTransitionEffect(swipe);
            pager.setAdapter(new ImagePagerAdapter());
            pager.setPageMargin(30);
            pager.setOnPageChangeListener(new PageChangeListener());
        } else {
            pager = findViewById(R.id.pager);
            pager.setTransitionEffect(swipe);
            pager.setAdapter(new ImagePagerAdapter());
            pager.setPageMargin(30);
            pager.setOnPageChangeListener(new PageChangeListener());
        }

        // Initialise the ad SDKs before any ad is made
        new InterstitialAdManager(this);

        // Create the banner ad
        bannerAd = new MaxAdView(getString(R.string.max_banner), this);
        // Stretch to the width of the screen
        int heightInPixels = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels));

        // Add the AdView to the ad container
        bannerAd.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ViewGroup adContainer = findViewById(R.id.ad_container);
        adContainer.addView(bannerAd);

        // Load the banner ad
        bannerAd.loadAd();

        btnSetAs.setOnClickListener(new SetOptionsClickListener());
        btnShare.setOnClickListener(new ShareClickListener());

        // This second manager, built with 1, is the one the page listener and onDestroy use. The
        // earlier instance is not kept in any field.
        adManager = new InterstitialAdManager(this, 1);
    }

    @Override
    public void onDestroy() {
        // Destroys the Facebook interstitial created on the 16th page selection, if one exists,
        // and the banner, releases the player and gives up audio focus.
        super.onDestroy();
        // Nulling the player after release lets the null checks elsewhere in this class see that
        // it is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
        // Clean up Facebook ad if exists
        if (adManager != null && adManager.facebookAd != null) {
            adManager.facebookAd.destroy();
        }

        // Clean up AppLovin ad if exists
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }


    /** Share button */
    public class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Asks for confirmation first; only the positive button builds the share intent.
            AlertDialog.Builder builder = new AlertDialog.Builder(clsringtone.this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Sure want to share  "+getString(R.string.app_name)+"?");
            builder.setIcon(R.drawable.icon);
            builder.setPositiveButton(
                    "yes",new ConfirmListener());
            builder.setNegativeButton("Cancel", new CancelListener());
            AlertDialog alert = builder.create();
            alert.show();
        }
        public class ConfirmListener implements DialogInterface.OnClickListener {
            @Override
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Sends plain text through a chooser. The subject is the app_share string, and
                    // the text is the store listing address built from this package's name.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getString(R.string.app_share);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,shareBody);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "Share " + getString(R.string.app_name) + " App via:"));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        public class CancelListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
            }
        }
    }

    /** Show options dialog */
    public class SetOptionsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Inflating against the content view with attachToRoot false gives the layout its
            // parameters without adding it to the screen. The dialog holds the layout instead.
            View alertLayout = LayoutInflater.from(clsringtone.this)
                    .inflate(R.layout.dialog_setting, findViewById(android.R.id.content),
                            false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    clsringtone.this);
            builder.setView(alertLayout);
            final AlertDialog dialog = builder.create();
            dialog.show();

            // The buttons are looked up on the dialog after show(), once its content view is in
            // place. Each option listener receives this activity, and the cancel listener also
            // receives the dialog.
            Button btnRingtone = dialog.findViewById(R.id.btn_ringtone);
            btnRingtone.setOnClickListener(new RingtoneOptionListener(clsringtone.this));
            Button btnAlarm = dialog.findViewById(R.id.btn_alarm);
            btnAlarm.setOnClickListener(new AlarmOptionListener(clsringtone.this));
            Button btnNotification = dialog.findViewById(R.id.btn_notification);
            btnNotification.setOnClickListener(new NotificationOptionListener(clsringtone.this));
            Button btnCancel = dialog.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new DialogDismissListener(clsringtone.this, dialog));
        }
    }

    /** Set Ringtone */
    public final void setAsRingtone() {
        try {
            String newFileNameWithoutExtenstion = titles[currentIndex] + "_"
                    + System.currentTimeMillis();
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            File file = new File(Environment.getExternalStorageDirectory() + "/"+folderName, newFileNameWithoutExtenstion + ".mp3");

            // Creates the folder and an empty file; the copy below overwrites that file.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path ends in the numeric resource id taken from soundIds, and the content
            // resolver opens it as an asset descriptor.
            Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + soundIds.get(currentIndex));

            ContentResolver mCr = getContentResolver();
            AssetFileDescriptor soundFile = null;
            try {
                // A resource that cannot be opened ends the method with a toast before any bytes
                // are copied. The empty file made above stays on disk.
                soundFile = mCr.openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "You don't have permission", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Copies in 1 KB chunks until read returns -1. Try-with-resources closes both
                // streams even when a write fails.
                byte[] readData = new byte[1024];
                try (FileInputStream fis = soundFile.createInputStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    int i = fis.read(readData);

                    while (i != -1) {
                        fos.write(readData, 0, i);
                        i = fis.read(readData);
                    }
                }
            } catch (IOException io) {
                io.printStackTrace();
                Toast.makeText(this, "You don't have permission", Toast.LENGTH_LONG).show();
                return;
            }
            // DATA points MediaStore at the copied path and TITLE is the name without its
            // extension. The app name is stored as the artist, and only IS_RINGTONE is true.
            ContentValues content = new ContentValues();
            content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            content.put(MediaStore.MediaColumns.TITLE, newFileNameWithoutExtenstion);
            content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            content.put(MediaStore.MediaColumns.SIZE, file.length());
            content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            content.put(MediaStore.Audio.Media.IS_ALARM, false);
            content.put(MediaStore.Audio.Media.IS_MUSIC, false);
            try {
                // The success toast is shown before the insert. If the insert or setting the
                // default throws, the permission toast follows it. getContentUriForPath chooses
                // the audio table that matches the file's path.
                Toast.makeText(this, "Ringtone Set Successfully !!", Toast.LENGTH_LONG).show();
                Uri newUri = mCr.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), content);
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            } catch (Throwable t) {
                Toast.makeText(this, "You don't have permission", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any other exception is only logged, using its message.
            Log.e("SetAsRingtone:", e.getMessage());
        }
    }

    /**
     * Does the same as setAsRingtone but for the alarm slot. The name here has no underscore
     * before the timestamp. A failed copy shows a toast and sets nothing.
     */
    public static void setAsAlarm(clsringtone activity) {
        String fileNameWithoutExtenstion = activity.titles[activity.currentIndex];
        // Creates the folder but not the file; the FileOutputStream below creates the file when it
        // opens it.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        fileNameWithoutExtenstion = fileNameWithoutExtenstion
                + System.currentTimeMillis();
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + activity.folderName;
        File file = new File(filePath + "/", fileNameWithoutExtenstion + ".mp3");
        Uri uri = Uri.parse("android.resource://"
                + activity.getPackageName() + "/raw/"
                + activity.soundIds.get(activity.currentIndex));

        ContentResolver mCr = activity.getContentResolver();
        AssetFileDescriptor soundFile = null;
        try {
            soundFile = mCr.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Toast.makeText(activity, "Feature is not working", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            byte[] readData = new byte[1024];
            try (FileInputStream fis = soundFile.createInputStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                int i = fis.read(readData);

                while (i != -1) {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
            }
        } catch (IOException io) {
            Toast.makeText(activity, "Feature is not working", Toast.LENGTH_LONG).show();
            return;
        }
        // Unlike the ringtone and notification paths, this row sets both IS_MUSIC and IS_ALARM to
        // true and leaves the other type flags unset.
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, fileNameWithoutExtenstion);
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.MediaColumns.SIZE, file.length());
        content.put(MediaStore.Audio.Media.ARTIST, activity.getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_MUSIC, true);
        content.put(MediaStore.Audio.Media.IS_ALARM, true);
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file
                .getAbsolutePath());
        // Removes any MediaStore row that already holds this path, then inserts the new row for
        // the file.
        activity.getContentResolver().delete(contentUri,
                MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath()
                        + "\"", null);

        Uri uriForContentValues = mCr.insert(contentUri, content);

        // Sets the alarm default twice: once through RingtoneManager and once directly in
        // Settings.System.ALARM_ALERT. A null insert result or any throwable ends the method
        // silently, with no toast.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(activity,
                    RingtoneManager.TYPE_ALARM, uriForContentValues);
            Settings.System.putString(mCr, Settings.System.ALARM_ALERT,
                    uriForContentValues.toString());
            Toast.makeText(activity, "Alarm Set Successfully !!",
                    Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {

        }

    }

    /**
     * Uses the same copy-and-register flow for the notification slot. The name is the title plus
     * the timestamp with no underscore, the row sets IS_NOTIFICATION true and IS_MUSIC false, and
     * failures show 'Feature is not working'.
     */
    public static void setAsNotification(clsringtone activity) {
        String fileNameWithoutExtenstion = activity.titles[activity.currentIndex];
        fileNameWithoutExtenstion = fileNameWithoutExtenstion
                + System.currentTimeMillis();
        // The ringer mode is set to normal before the copy, as in setAsRingtone.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + activity.folderName, fileNameWithoutExtenstion + ".mp3");

        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + activity.soundIds.get(activity.currentIndex));

        ContentResolver mCr = activity.getContentResolver();
        AssetFileDescriptor soundFile = null;
        try {
            soundFile = mCr.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Toast.makeText(activity, "Feature is not working", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            byte[] readData = new byte[1024];
            try (FileInputStream fis = soundFile.createInputStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                int i = fis.read(readData);

                while (i != -1) {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
            }
        } catch (IOException io) {
            io.printStackTrace();
            Toast.makeText(activity, "Feature is not working", Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, fileNameWithoutExtenstion);
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.MediaColumns.SIZE, file.length());
        content.put(MediaStore.Audio.Media.ARTIST, activity.getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // As in setAsRingtone, the success toast is shown before the insert and the change of
        // default.
        try {
            Toast.makeText(activity,
                    "Notification Set Successfully !!", Toast.LENGTH_LONG)
                    .show();
            Uri newUri = mCr.insert(
                    MediaStore.Audio.Media.getContentUriForPath(file
                            .getAbsolutePath()), content);
            RingtoneManager.setActualDefaultRingtoneUri(activity,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);

        } catch (Throwable t) {
            Toast.makeText(
                    activity,
                    "Feature is not working",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Handles request code 1 only. If the first permission is granted on API 23 or newer, it sets
     * the ringtone when this app may write system settings, and otherwise opens the write-settings
     * screen for this package. A grant below API 23 leads to no action here, and a denial only
     * prints a message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                            setAsRingtone();
                        } else {
                            System.out.println("Build.VERSION.SDK_INT");
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                } else {
                    System.out.println("Permission Denied, You cannot save Ringtone");
                }
        }
    }

    /** viewpager page listener */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every page selection ends up here, whether it comes from a swipe, a button, clip
            // completion or the replay dialog. The index is synced to the pager, and the clip at
            // that position starts from its beginning.
            currentIndex = position;
            updateCounter(position);
            updateTitle(currentIndex);
            playCurrent();

            // For example, the 6th, 12th and 18th selections call showAdAfterDelay with the
            // current player. The 16th builds and loads a Facebook interstitial and stores it on
            // the manager, so onDestroy can destroy it. After the 18th the count resets, so the
            // 19th selection counts as 1.
            int count = ++pageChangeCount;

            // Show ads based on pageChangeCount
            if (count == 6) {
                adManager.showAdAfterDelay(count, mediaPlayer);
            } else if (count == 12) {
                adManager.showAdAfterDelay(count, mediaPlayer);
            } else if (count == 16) {
                InterstitialAd facebookAd = new InterstitialAd(adManager.activity, adManager.facebookPlacementId);
                adManager.facebookAd = facebookAd;
                FacebookInterstitialListener listener = new FacebookInterstitialListener(adManager);
                facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(listener).build());
            } else if (count == 18) {
                adManager.showAdAfterDelay(count, mediaPlayer);
            }

            // The ad cycle restarts after 18 page changes
            if (pageChangeCount == 18) {
                pageChangeCount = 0;
            }
        }



    }

    /** viewpager adapter */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * One page for each clip, 26 in all, even though only four images exist.
         */
        @Override
        public int getCount() {
            return soundIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a fresh ImageView for each page with one of the four images at random, so a
            // page rebuilt after being destroyed may show a different picture.
            ImageView view = new ImageView(clsringtone.this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setImageResource(imageIds.get(random.nextInt(4)));
            // MATCH_PARENT for width and height, so the image fills the page.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is stored on the pager under its position. destroyItem later removes
            // whatever view the pager returns for that same position.
            pager.pageViews.put(position, view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // An AdContainerView page matches when its first child is the item object; any other
            // view must be the object itself.
            if (view instanceof AdContainerView) {
                return ((AdContainerView) view).getChildAt(0) == obj;
            }
            else {
                return view == obj;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pager.getPageView(position));
        }
    }

    /** play button's listener */
    public class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Creates a player if a focus loss left none, then toggles. Pausing keeps the
            // position, but playing again goes through playCurrent, which builds a new player from
            // the clip's start.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(clsringtone.this, soundIds.get(currentIndex));
            }
            if (mediaPlayer.isPlaying()) {
                btnPlay.setImageResource(R.drawable.play);
                mediaPlayer.pause();
            } else {
                playCurrent();
            }
        }
    }

    /** Next button's listener */
    public class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // At the last index it pauses and offers to start over instead of wrapping.
            if (currentIndex == soundIds.size() - 1) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                showReplayDialog();
            } else {
                // Pre-increments the shared index and animates the pager. Playback starts from the
                // page listener, not from here.
                pager.setCurrentItem(++currentIndex, true);
                updateCounter(currentIndex);
                updateTitle(currentIndex);
            }
        }
    }

    /** Previous button's listener */
    public class PrevClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Wraps from index 0 to the last index, so 0 becomes 25; otherwise it steps back by
            // one.
            if (currentIndex == 0) {
                currentIndex = soundIds.size() - 1;
            } else {
                currentIndex = currentIndex - 1;
            }
            pager.setCurrentItem(currentIndex, true);
            updateCounter(currentIndex);
            updateTitle(currentIndex);
        }
    }

    /**
     * Shows a one-based position over the total; for example, index 0 of 26 clips shows 1/26.
     */
    public void updateCounter(int currentIndex) {
        totalCountView.setText((currentIndex + 1) + "/" + soundIds.size());
    }

    public void updateTitle(int currentIndex) {
        titleView.setText(titles[currentIndex]);
    }

    /**
     * Yes restarts at index 0: playCurrent plays the first clip, then the labels update and the
     * pager moves to page 0. Cancel leaves the player as it is and only shows the play icon.
     */
    public void showReplayDialog() {
        AlertDialog alert = new AlertDialog.Builder(this).setTitle("Listen again?")
                .setMessage("Do you want to start from beginning?")
                .setIcon(R.drawable.icon)
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentIndex = 0;
                        playCurrent();
                        updateCounter(currentIndex);
                        updateTitle(currentIndex);
                        pager.setCurrentItem(currentIndex, true);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btnPlay.setImageResource(R.drawable.play);
                    }
                }).create();
        alert.show();
    }

    /**
     * Replaces the player with a new one for currentIndex and starts it from the beginning, so
     * each successful call restarts the current clip. The focus request runs only while
     * hasAudioFocus is false. If focus is refused, nothing changes and no clip plays.
     */
    public void playCurrent() {
        // Play only when audio focus is already held or is granted now
        if (hasAudioFocus || ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // The old player is stopped, reset and released before the new one is made, so two
            // players never run at once.
            if(mediaPlayer!=null) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(clsringtone.this, soundIds.get(currentIndex));
            // The previous button is enabled on every index except 0.
            if (currentIndex == 0) {
                btnPrev.setClickable(false);
                btnPrev.setEnabled(false);
            } else {
                btnPrev.setClickable(true);
                btnPrev.setEnabled(true);
            }
            // When a clip ends, the next page is selected, and the page listener then plays the
            // next clip. At the last index the replay prompt is shown instead.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (currentIndex == soundIds.size() - 1) {
                        showReplayDialog();
                        return;
                    }
                    pager.setCurrentItem(++currentIndex, true);
                    updateCounter(currentIndex);
                    updateTitle(currentIndex);
                }
            });
            mediaPlayer.start();
            btnPlay.setImageResource(R.drawable.pause);
            // Marks focus as held, so later calls skip the request until a focus change clears
            // this flag.
            hasAudioFocus = true;
        }
    }

    /** Back key's listener */
    @Override
    public void onBackPressed() {
        // Playback is paused while the exit prompt shows. 'No' dismisses the prompt without
        // resuming, and 'Yes' is handled by ExitAdClickListener.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        new AlertDialog.Builder(clsringtone.this)
                .setIcon(R.drawable.icon)
                .setTitle("Back")
                .setMessage("Are you sure you want to close this page ?")

                .setPositiveButton("Yes",new ExitAdClickListener(clsringtone.this))

                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen starts the current clip again from its beginning, because
        // playCurrent makes a new player.
        playCurrent();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player and audio focus are kept until onDestroy or a focus loss.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // A gain first rebuilds playback if a permanent loss released the player, then undoes
            // a duck, then resumes a focus pause. The duck is checked first, so only one of these
            // is undone for each gain.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaPlayer == null) {
                        playCurrent();
                    } else if (ducked) {
                        ducked = false;
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    } else if (pausedByFocus) {
                        mediaPlayer.start();
                        btnPlay.setImageResource(R.drawable.pause);
                        pausedByFocus = false;
                    }
                    hasAudioFocus = true;
                    break;
                // A permanent loss stops and releases the player, gives up focus and clears
                // hasAudioFocus, so the next playCurrent must request focus again.
                case AudioManager.AUDIOFOCUS_LOSS:
                    try {
                        if(mediaPlayer != null){
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                btnPlay.setImageResource(R.drawable.play);
                            }
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    } catch (Exception e) { }
                    ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
                    hasAudioFocus = false;
                    break;
                // A transient loss pauses the clip and sets pausedByFocus only if it was playing,
                // so a later gain does not start a clip the user had paused.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    try {
                        if(mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                btnPlay.setImageResource(R.drawable.play);
                                pausedByFocus = true;
                            }
                        }
                    } catch (Exception e) { }
                    hasAudioFocus = false;
                    break;
                // Ducking lowers the volume to 10 percent and sets ducked, so the next gain
                // restores full volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    try {
                        if(mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.setVolume(0.1f, 0.1f);
                                ducked = true;
                            }
                        }
                    } catch (Exception e) { }
                    hasAudioFocus = false;
                    break;
            }
        }
    }

}
