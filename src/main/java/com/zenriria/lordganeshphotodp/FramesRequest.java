/*
 * Builds the POST used to ask the server for frames. For POST requests Volley encodes the map from
 * getParams into the request body. Here the map carries the account name resource as pub_name and
 * the app's package name as package_name.
 */
package com.zenriria.lordganeshphotodp;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FramesRequest extends StringRequest {
    final StartWithPolicyActivity policyActivity;
    FramesRequest(StartWithPolicyActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        policyActivity = activity;
    }
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pub_name", policyActivity.getResources().getString(R.string.account_name));
        params.put("package_name", policyActivity.getPackageName());
        return params;
    }
}
