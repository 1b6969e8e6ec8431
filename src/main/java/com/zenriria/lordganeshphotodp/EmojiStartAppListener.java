/*
 * Listens to a StartApp banner on the emoji screen; a failure to receive an ad hands the container
 * to the activity's fallback banner, and the other callbacks do nothing.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class EmojiStartAppListener implements BannerListener {
    final EmojiActivity activity;
    final LinearLayout container;

    EmojiStartAppListener(EmojiActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onReceiveAd(View view) {
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.loadFallbackBanner(container);
    }

    @Override
    public void onClick(View view) {
    }
}
