/*
 * Receives Volley errors for the frames request and does nothing with them, so a failed request
 * leaves the screen unchanged.
 */
package com.zenriria.lordganeshphotodp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FramesErrorListener implements Response.ErrorListener {
    final StartWithPolicyActivity policyActivity;
    FramesErrorListener(StartWithPolicyActivity activity) {
        policyActivity = activity;
    }
    public void onErrorResponse(VolleyError volleyError) {
    }
}
