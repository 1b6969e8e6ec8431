package utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import common.AdPlacement;

/**
 * Keeps the last ad-settings reply in the app's preferences: the settings with their check time,
 * the ad placements by name and the promoted apps in reply order. Saving new settings drops the
 * placements and apps of the previous reply.
 */
public class ConfigStore {
    /**
     * The file "ad_config" holds everything: the settings, the check time, and every "placement_"
     * and "app_" key.
     */
    private final SharedPreferences preferences;

    public ConfigStore(Context context) {
        preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public void saveSettings(JSONObject result, String checkTime) {
        // clear() wipes the placements and apps of the last reply too, so a reply's placements and
        // apps must be added after its settings, never before.
        preferences.edit().clear()
                .putString("settings", result.toString())
                .putString("check_time", checkTime)
                .apply();
    }

    /**
     * Null when no settings are stored.
     */
    public AdSettings loadSettings() {
        String settings = preferences.getString("settings", null);
        if (settings == null) {
            return null;
        }
        try {
            // A stored reply that no longer parses reads as no settings. A missing check time
            // reads as "".
            return new AdSettings(new JSONObject(settings), preferences.getString("check_time", ""));
        } catch (JSONException e) {
            return null;
        }
    }

    public void addPlacement(JSONObject placement) {
        // A later placement of the same name replaces the earlier one. A placement with no name is
        // stored under "placement_" alone.
        preferences.edit().putString("placement_" + placement.optString("placement_name"),
                placement.optString("placement_id")).apply();
    }

    /**
     * Null when no placement of that name is stored.
     */
    public AdPlacement getPlacement(String name) {
        String id = preferences.getString("placement_" + name, null);
        return id == null ? null : new AdPlacement(id);
    }

    public void addApp(JSONObject app, int order) {
        preferences.edit().putString("app_" + order, app.toString()).apply();
    }

    public ArrayList<PhotoItem> getApps() {
        ArrayList<PhotoItem> apps = new ArrayList<>();
        try {
            // The read stops at the first missing order, so orders must run 0, 1, 2… without a
            // gap. Orders 0 and 2 give one app.
            for (int i = 0; preferences.contains("app_" + i); i++) {
                JSONObject app = new JSONObject(preferences.getString("app_" + i, ""));
                apps.add(new PhotoItem(app.optString("icon_url"), app.optString("package_name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apps;
    }
}
