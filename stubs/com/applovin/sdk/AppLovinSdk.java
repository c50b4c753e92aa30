/*
 * Stand-in for the AppLovin MAX ad SDK, an ad service that is not rebuilt here: nothing is
 * fetched, a load fills at once and every step is logged.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static AppLovinSdk instance;
    public static boolean initialized;
    public String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        initialized = true;
        Log.i("AppLovinSdk", "initialized");
        // Calls back at once on the calling thread, while the real SDK answers later, once setup
        // is done.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
