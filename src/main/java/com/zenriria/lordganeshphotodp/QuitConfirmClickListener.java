package com.zenriria.lordganeshphotodp;

import android.view.View;

/**
 * OK leaves the app as a second Back would: the quit screen returns code "11".
 */
class QuitConfirmClickListener implements View.OnClickListener {
    final QuitAppActivity quitActivity;

    QuitConfirmClickListener(QuitAppActivity activity) {
        quitActivity = activity;
    }

    public void onClick(View v) {
        // Counts as one earlier Back, so the call below acts as the second press.
        quitActivity.backPressCount = 1;
        quitActivity.onBackPressed();
    }
}
