/*
 * Receives banner callbacks from the Facebook Audience Network SDK and keeps the emoji activity
 * and its target container, so that a failure can be sent to another banner in the same place.
 */
package com.zenriria.lordganeshphotodp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Ad listener for the emoji screen; only an error loads the fallback banner.
 */
class EmojiFacebookAdListener implements AdListener {
    final EmojiActivity activity;
    final LinearLayout container;

    EmojiFacebookAdListener(EmojiActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The AdError details are not inspected; any error triggers the fallback.
        activity.loadFallbackBanner(container);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
