/*
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: nothing is fetched,
 * initialising fills every placement at once, showing one uses it up, and every step is logged.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public static String gameId;
    public static final Set<String> shownPlacements = new HashSet<>();

    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
        shownPlacements.clear();
        Log.i("UnityAds", "initialized for game " + gameId);
    }

    public static boolean isReady(String placementId) {
        return gameId != null && !shownPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (isReady(placementId)) {
            // Marks the placement as used until the next initialize, while the real SDK loads
            // placements again after a show.
            shownPlacements.add(placementId);
            Log.i("UnityAds", placementId + " shown");
        }
    }
}
