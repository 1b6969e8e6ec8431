/*
 * Click handler that forwards any tap on its view to the activity's showPrivacyPolicy; it holds no
 * state except that activity.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;

class PolicyButtonListener implements View.OnClickListener {
    final StartWithPolicyActivity activity;

    PolicyButtonListener(final StartWithPolicyActivity startWithPolicyActivity) {
        this.activity = startWithPolicyActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showPrivacyPolicy();
    }
}
