/*
 * Answers the discard prompt by returning RESULT_OK with a "code" extra of "11", which the caller
 * can tell apart from the "12" sent by DiscardNoListener, then closes with a fade.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DiscardYesListener implements View.OnClickListener {
    final DiscardProgressActivity activity;

    DiscardYesListener(DiscardProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", "11");
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
        // Any failure of the fade override is printed and ignored.
        try {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
