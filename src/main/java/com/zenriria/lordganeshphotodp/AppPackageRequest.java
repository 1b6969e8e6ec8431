/*
 * A Volley string request that sends this app's package name under "app_package" and a fixed "6"
 * under "no_apps"; the caller chooses the HTTP method, URL and listeners.
 */
package com.zenriria.lordganeshphotodp;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class AppPackageRequest extends StringRequest {
    final String appPackage;

    AppPackageRequest(final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String appPackage) {
        super(method, url, listener, errorListener);
        this.appPackage = appPackage;
    }

    /**
     * Volley reads this map only when it builds a POST or PUT body, so these values are not sent
     * with a GET.
     */
    @Override
    protected final Map<String, String> getParams() {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_package", this.appPackage);
        params.put("no_apps", "6");
        return params;
    }
}
