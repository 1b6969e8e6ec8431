package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK's full-screen ads: no splash or interstitial is ever shown here. */
public class StartAppAd {
    public static void disableSplash() {
    }

    public static void enableAutoInterstitial() {
    }

    public static void disableAutoInterstitial() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
