/*
 * Hands ad-load failures back to MainMenuActivity: a failed AdMob load calls loadBanner with the
 * same layout. Successful loads, opens, exits and closes take no action.
 */
package com.zenriria.lordganeshphotodp;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdMobLoadListener extends AdListener {
    final MainMenuActivity menuActivity;
    final LinearLayout adLayout;

    AdMobLoadListener(MainMenuActivity activity, LinearLayout layout) {
        menuActivity = activity;
        adLayout = layout;
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
        menuActivity.loadBanner(adLayout);
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
