/*
 * Wraps a settings JSON object and a fetch time, and reads each flag or value by key on every
 * call.
 */
package utils;

import org.json.JSONObject;

/**
 * Ad settings as the server's "result" object gives them, with the time they were fetched. A new
 * instance holds no settings: no check time and every network off.
 */
public class AdSettings {
    private final JSONObject settings;
    private final String lastCheckTime;

    public AdSettings() {
        // An empty object makes every getter fall back to its default.
        this(new JSONObject(), "");
    }

    public AdSettings(JSONObject settings, String lastCheckTime) {
        // Kept by reference, so the getters read the object as it is at call time.
        this.settings = settings;
        this.lastCheckTime = lastCheckTime;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public int getIntervalMinutes() {
        // The opt readers of org.json do not throw: a missing or unreadable key gives 0 here,
        // false for the flags and an empty string for the id.
        return settings.optInt("interval_minutes");
    }

    public boolean isAdMobEnabled() {
        return settings.optBoolean("admob_enabled");
    }

    public boolean isAdMobBannerEnabled() {
        return settings.optBoolean("admob_banner_enabled");
    }

    public boolean isFacebookEnabled() {
        return settings.optBoolean("facebook_enabled");
    }

    public boolean isFacebookBannerEnabled() {
        return settings.optBoolean("facebook_banner_enabled");
    }

    public boolean isStartAppEnabled() {
        return settings.optBoolean("startapp_enabled");
    }

    public boolean isStartAppBannerEnabled() {
        return settings.optBoolean("startapp_banner_enabled");
    }

    public String getStartAppId() {
        return settings.optString("startapp_id");
    }

    public boolean isReturnAdsEnabled() {
        return settings.optBoolean("return_ads_enabled");
    }

    public boolean isSplashEnabled() {
        return settings.optBoolean("splash_enabled");
    }

    public boolean isAutoInterstitialEnabled() {
        return settings.optBoolean("auto_interstitial_enabled");
    }
}
