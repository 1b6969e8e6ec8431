/*
 * Volley error callback that ignores every failure, so a failed request ends with no reaction.
 */
package com.zenriria.lordganeshphotodp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener implements Response.ErrorListener {
    NoOpErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
