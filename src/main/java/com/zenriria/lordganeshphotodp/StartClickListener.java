package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the data step, which goes on to the main menu.
 */
class StartClickListener implements View.OnClickListener {
    final StartWithPolicyActivity activity;

    StartClickListener(StartWithPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This screen is not finished here, so it stays below the data step.
        activity.startActivity(new Intent(activity, StartProcessOnDataActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
