/*
 * Dismisses the delete confirmation on its negative answer and leaves the pager's list and files
 * untouched; it only holds the owning listener.
 */
package com.zenriria.lordganeshphotodp;

import android.content.DialogInterface;

/**
 * Closes the delete dialog and keeps the DP.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener owner;

    CancelDeleteListener(DeleteConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
