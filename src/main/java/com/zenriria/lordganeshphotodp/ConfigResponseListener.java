/*
 * Parses a server config reply and, when its "success" field is 1, fills Global.configStore in
 * this order: the settings object under "result", stamped with Global.currentTime, then each ad
 * placement in the result's "placement_list", then each entry of the top-level "app_list". A parse
 * or runtime failure is printed and dropped, and whatever was stored before it stays stored.
 */
package com.zenriria.lordganeshphotodp;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.ResponseParser;

final class ConfigResponseListener implements Response.Listener<String> {
    ConfigResponseListener() {
    }

    @Override
    public final void onResponse(String response) {
        ResponseParser parser = new ResponseParser();
        parser.setResponse(response);
        try {
            JSONObject json = new JSONObject(parser.getJson());
            // Any other success value leaves the store untouched.
            if (json.getInt("success") == 1) {
                JSONObject jsonResult = json.getJSONObject("result");
                Global.configStore.saveSettings(jsonResult, Global.currentTime);
                JSONArray adPlacementsArray = jsonResult.getJSONArray("placement_list");
                if (adPlacementsArray != null && adPlacementsArray.length() != 0) {
                    for (int i = 0; i < adPlacementsArray.length(); i++) {
                        Global.configStore.addPlacement(adPlacementsArray.getJSONObject(i));
                    }
                }
                // "app_list" is read from the top-level object, not from "result"; each app gets
                // its loop index as its position, so the third entry gets 2.
                JSONArray appsArray = json.getJSONArray("app_list");
                if (appsArray != null && appsArray.length() != 0) {
                    for (int i = 0; i < appsArray.length(); i++) {
                        Global.configStore.addApp(appsArray.getJSONObject(i), i);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
