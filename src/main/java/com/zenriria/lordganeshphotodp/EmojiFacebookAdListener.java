package com.zenriria.lordganeshphotodp;

import android.widget.LinearLayout;

/**
 * Ad listener for the emoji screen; only the two-argument callback, which receives an error, loads
 * the fallback banner.
 */
class EmojiFacebookAdListener implements com.facebook.ads.c_2 {
    final EmojiActivity activity;
    final LinearLayout container;

    EmojiFacebookAdListener(EmojiActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {
        // The error argument is ignored; every failure falls back the same way.
        activity.loadFallbackBanner(container);
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {
    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {
    }
}
