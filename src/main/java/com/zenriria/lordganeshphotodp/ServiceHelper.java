package com.zenriria.lordganeshphotodp;

import android.content.Context;

import utils.AdSettings;

/**
 * Holds which ad network shows the next banner: 1 AdMob, 2 Facebook, 3 StartApp.
 */
public class ServiceHelper {
    /**
     * AdMob until applyConfig finds another network enabled.
     */
    public int currentAdNetwork = 1;

    public ServiceHelper(Context context) {
    }

    /**
     * Picks the first network whose banner the settings enable; with none, the network stays. Touches
     * no views, since it runs off the main thread.
     */
    public void applyConfig(AdSettings config) {
        if (config.isAdMobEnabled() && config.isAdMobBannerEnabled()) {
            currentAdNetwork = 1;
        } else if (config.isFacebookEnabled() && config.isFacebookBannerEnabled()) {
            currentAdNetwork = 2;
        } else if (config.isStartAppEnabled() && config.isStartAppBannerEnabled()) {
            currentAdNetwork = 3;
        }
    }
}
