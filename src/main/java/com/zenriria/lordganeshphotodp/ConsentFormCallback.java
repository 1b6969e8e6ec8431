/*
 * Reacts to the consent form's lifecycle for StartWithPolicyActivity. When the form has loaded, it
 * asks the activity to show it. When the form closes, it maps the chosen status onto the
 * activity's personalized or non-personalized ad setup. Errors and openings are only logged.
 */
package com.zenriria.lordganeshphotodp;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {
    final StartWithPolicyActivity activity;

    ConsentFormCallback(final StartWithPolicyActivity startWithPolicyActivity) {
        this.activity = startWithPolicyActivity;
    }

    @Override
    public void onConsentFormClosed(final ConsentStatus consentStatus, final Boolean userPrefersAdFree) {
        Log.d(StartWithPolicyActivity.TAG, "Requesting Consent: onConsentFormClosed");
        // A user who picked the ad-free option leaves here with neither accept method called, so
        // no ad setup runs.
        if (userPrefersAdFree) {
            Log.d(StartWithPolicyActivity.TAG, "Requesting Consent: User prefers AdFree");
            return;
        }
        Log.d(StartWithPolicyActivity.TAG, "Requesting Consent: Requesting consent again");
        switch (consentStatus) {
            case PERSONALIZED:
                this.activity.acceptPersonalizedAds();
                break;
            case NON_PERSONALIZED:
                this.activity.acceptNonPersonalizedAds();
                break;
            // An undecided status at close is handled the same as a non-personalized choice.
            case UNKNOWN:
                this.activity.acceptNonPersonalizedAds();
                break;
        }
    }

    @Override
    public void onConsentFormError(final String reason) {
        Log.d(StartWithPolicyActivity.TAG, "Requesting Consent: onConsentFormError. Error - " + reason);
    }

    /**
     * Showing waits for this callback, because the consent form can only be displayed once it has
     * finished loading.
     */
    @Override
    public void onConsentFormLoaded() {
        Log.d(StartWithPolicyActivity.TAG, "Requesting Consent: onConsentFormLoaded");
        this.activity.showConsentForm();
    }

    @Override
    public void onConsentFormOpened() {
        Log.d(StartWithPolicyActivity.TAG, "Requesting Consent: onConsentFormOpened");
    }
}
