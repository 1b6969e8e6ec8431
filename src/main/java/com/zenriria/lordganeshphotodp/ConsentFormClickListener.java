/*
 * Opens the GDPR consent flow by forwarding a click to StartWithPolicyActivity.loadConsentForm.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;

class ConsentFormClickListener implements View.OnClickListener {
    final StartWithPolicyActivity policyActivity;
    ConsentFormClickListener(StartWithPolicyActivity activity) {
        policyActivity = activity;
    }
    public void onClick(View view) {
        policyActivity.loadConsentForm();
    }
}
