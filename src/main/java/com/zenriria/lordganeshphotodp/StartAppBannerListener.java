/*
 * Sends StartApp banner failures back to MainMenuActivity.loadBanner with the same layout.
 * Receiving an ad and clicking it take no action.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class StartAppBannerListener implements BannerListener {
    final MainMenuActivity menuActivity;
    final LinearLayout adLayout;

    StartAppBannerListener(MainMenuActivity activity, LinearLayout layout) {
        menuActivity = activity;
        adLayout = layout;
    }

    public void onReceiveAd(View view) {
    }

    public void onFailedToReceiveAd(View view) {
        menuActivity.loadBanner(adLayout);
    }

    public void onClick(View view) {
    }
}
