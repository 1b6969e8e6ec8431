/*
 * Reacts to AdMob banner events on the share screen; every callback is empty except a failed load,
 * which asks the activity to place its fallback banner in the same container.
 */
package com.zenriria.lordganeshphotodp;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class ShareAdmobListener extends AdListener {
    final ShareDPfromPagerActivity activity;
    final LinearLayout container;

    ShareAdmobListener(ShareDPfromPagerActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }


    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        activity.loadFallbackBanner(container);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
