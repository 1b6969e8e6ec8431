package com.zenriria.lordganeshphotodp;

import android.view.View;

/**
 * Closes only the quit screen; with no result code the start screen stays open.
 */
class QuitCancelClickListener implements View.OnClickListener {
    final QuitAppActivity quitActivity;

    QuitCancelClickListener(QuitAppActivity activity) {
        quitActivity = activity;
    }

    public void onClick(View v) {
        // With no setResult, the caller gets RESULT_CANCELED.
        quitActivity.finish();
    }
}
