/*
 * Handles the result of a consent-status lookup. A known status goes straight to the activity's
 * matching ad setup. An unknown status opens the consent form only when the request is located in
 * the EEA or its location is unknown; otherwise it falls back to personalized ads. A failed lookup
 * does nothing, so no ad setup starts from here.
 */
package com.zenriria.lordganeshphotodp;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentUpdateListener implements ConsentInfoUpdateListener {
    final StartWithPolicyActivity activity;

    ConsentUpdateListener(final StartWithPolicyActivity startWithPolicyActivity) {
        this.activity = startWithPolicyActivity;
    }

    @Override
    public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
        switch (consentStatus) {
            case PERSONALIZED:
                Log.d(StartWithPolicyActivity.TAG, "Showing Personalized ads");
                this.activity.acceptPersonalizedAds();
                break;
            case NON_PERSONALIZED:
                Log.d(StartWithPolicyActivity.TAG, "Showing Non-Personalized ads");
                this.activity.acceptNonPersonalizedAds();
                break;
            case UNKNOWN:
                Log.d(StartWithPolicyActivity.TAG, "Requesting Consent");
                // Example: status UNKNOWN for a request outside the EEA skips the form and calls
                // acceptPersonalizedAds. Inside the EEA, loadConsentForm runs and no ad setup
                // happens in this method.
                if (ConsentInformation.getInstance(this.activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    this.activity.loadConsentForm();
                    return;
                }
                this.activity.acceptPersonalizedAds();
                break;
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(final String reason) {
    }
}
