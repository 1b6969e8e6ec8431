/*
 * Passes Facebook banner errors to MainMenuActivity.loadBanner with the layout given at
 * construction. Load, click and impression callbacks do nothing, so only an error changes what the
 * banner area shows.
 */
package com.zenriria.lordganeshphotodp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookAdListener implements AdListener {
    final MainMenuActivity menuActivity;
    final LinearLayout adLayout;

    FacebookAdListener(MainMenuActivity activity, LinearLayout layout) {
        menuActivity = activity;
        adLayout = layout;
    }

    public void onError(Ad ad, AdError error) {
        menuActivity.loadBanner(adLayout);
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
