/*
 * Dialog button handler whose only action is to close the dialog that was clicked.
 */
package com.zenriria.lordganeshphotodp;

import android.content.DialogInterface;

class PolicyDismissListener implements DialogInterface.OnClickListener {
    final StartWithPolicyActivity activity;

    PolicyDismissListener(StartWithPolicyActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
