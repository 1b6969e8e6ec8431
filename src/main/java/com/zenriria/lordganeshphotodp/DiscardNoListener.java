/*
 * Answers the discard prompt by returning RESULT_OK with a "code" extra of "12" to the caller,
 * then closes the activity with a fade.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DiscardNoListener implements View.OnClickListener {
    final DiscardProgressActivity activity;

    DiscardNoListener(DiscardProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", "12");
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
        // The transition override runs after finish, and any exception from it is only printed, so
        // the result has already been set.
        try {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
