/*
 * Opens a cancelable confirmation dialog before a delete in the share pager. Each button gets its
 * own listener, built around this one so that it can reach the activity.
 */
package com.zenriria.lordganeshphotodp;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final ShareDPfromPagerActivity activity;
    DeleteConfirmClickListener(ShareDPfromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(activity.getResources().getString(R.string.title_confirm));
        alertDialog.setMessage(activity.getResources().getString(R.string.msg_sure_delete));
        // The Cancel label sits on the positive button and OK on the negative one, so the delete
        // goes through the negative-button listener.
        alertDialog.setPositiveButton(activity.getResources()
                .getString(R.string.action_cancel), new CancelDeleteListener(this));
        alertDialog.setNegativeButton(activity.getResources().getString
                (R.string.action_ok), new ConfirmDeleteListener(this));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }
}
