package com.zenriria.lordganeshphotodp;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST form request that sends the app package and asks for six apps.
 */
final class AppPackageRequest extends StringRequest {
    final String appPackage;

    AppPackageRequest(final int n, final String s, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String appPackage) {
        super(n, s, listener, errorListener);
        this.appPackage = appPackage;
    }

    @Override
    protected final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("app_package", this.appPackage);
        // Sent as a string, since form params are strings.
        hashMap.put("no_apps", "6");
        return hashMap;
    }
}
