package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import common.AdPlacement;
import utils.AdHelper;
import utils.AdSettings;

/**
 * Banners of the sticker and share screens: an AdMob banner when online and the settings allow it,
 * and in its place, on failure, the Facebook banner or else the StartApp one. Placements are looked
 * up as the banner's name followed by the screen's name.
 */
final class BannerLoader {
    private BannerLoader() {
    }

    static void loadAdMob(Activity activity, LinearLayout container, String screen, AdListener listener) {
        AdSettings config = Global.config;
        // A missing placement, or one with an empty id, loads no banner.
        String adUnitId = placementId(activity, R.string.admob_banner, screen);
        // Any of these leaves the container empty, and the listener is never set, so no fallback
        // banner follows either.
        if (!new AdHelper(activity).isNetworkAvailable() || config == null
                || !config.isAdMobEnabled() || !config.isAdMobBannerEnabled() || adUnitId.isEmpty()) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        AdRequest.Builder request = new AdRequest.Builder();
        // The extras bundle goes only with AdMob requests, keyed by its adapter class.
        if (Global.nonPersonalizedAds) {
            request.addNetworkExtrasBundle(AdMobAdapter.class, Global.adRequestBundle());
        }
        adView.loadAd(request.build());
        adView.setAdListener(listener);
    }

    static void loadFallback(Activity activity, LinearLayout container, String screen,
                             com.facebook.ads.AdListener facebookListener, BannerListener startAppListener) {
        AdSettings config = Global.config;
        // Drops the failed AdMob banner so the fallback takes its place instead of sitting below
        // it.
        container.removeAllViews();
        // Facebook comes before StartApp when both are enabled; with neither, the container stays
        // empty.
        if (config.isFacebookEnabled() && config.isFacebookBannerEnabled()) {
            com.facebook.ads.AdView banner = new com.facebook.ads.AdView(activity, placementId(activity, R.string.fb_banner, screen),
                    Global.isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            container.addView(banner);
            banner.setAdListener(facebookListener);
            banner.loadAd();
        } else if (config.isStartAppEnabled() && config.isStartAppBannerEnabled()) {
            container.addView(new Banner(activity, startAppListener));
        }
    }

    /**
     * The key is the banner string followed by the screen, such as "EmojiActivity". Returns "" for
     * no placement; the trim makes a blank id count as empty.
     */
    private static String placementId(Activity activity, int bannerName, String screen) {
        AdPlacement placement = Global.configStore.getPlacement(activity.getString(bannerName) + screen);
        return placement == null ? "" : placement.getId().trim();
    }
}
