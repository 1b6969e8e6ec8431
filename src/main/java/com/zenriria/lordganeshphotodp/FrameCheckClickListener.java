/*
 * On tap, starts a check for new frames if the network is up. It prepares a non-cancelable,
 * indeterminate progress dialog on the activity, resets the activity's frame list to empty and
 * calls fetchFrames. Offline, only a short "no internet" toast appears. Exceptions are printed and
 * swallowed.
 */
package com.zenriria.lordganeshphotodp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class FrameCheckClickListener implements View.OnClickListener {
    final StartWithPolicyActivity activity;

    FrameCheckClickListener(final StartWithPolicyActivity startWithPolicyActivity) {
        this.activity = startWithPolicyActivity;
    }

    @Override
    public void onClick(final View view) {
        try {
            if (this.activity.helper.isNetworkAvailable()) {
                // The dialog is stored on the activity and only configured here; this method does
                // not show it.
                this.activity.progressDialog = new ProgressDialog(this.activity);
                this.activity.progressDialog.setMessage("Please wait...While we check for new frames..");
                this.activity.progressDialog.setIndeterminate(true);
                this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.activity.progressDialog.setCancelable(false);
                // The list is emptied before fetchFrames so each check starts from an empty list.
                this.activity.frames = new ArrayList<>();
                this.activity.fetchFrames();
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
