/*
 * Forwards a click on its view to DPActivity.showPanel and holds no state of its own.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final DPActivity dpActivity;

    ShowPanelClickListener(DPActivity activity) {
        dpActivity = activity;
    }

    public void onClick(View arg0) {
        dpActivity.showPanel();
    }
}
