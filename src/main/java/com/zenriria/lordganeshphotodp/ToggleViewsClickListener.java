/*
 * Returns the editor to its main view. The tool layout, option layout and tool gallery are hidden,
 * and the main layout and main gallery are shown. Each field is checked for null first, so a view
 * that was never assigned is skipped instead of throwing.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;

class ToggleViewsClickListener implements View.OnClickListener {
    final DPActivity dpActivity;

    ToggleViewsClickListener(DPActivity activity) {
        dpActivity = activity;
    }

    public void onClick(View v) {
        if (dpActivity.toolLayout != null) {
            dpActivity.toolLayout.setVisibility(View.GONE);
        }
        if (dpActivity.optionLayout != null) {
            dpActivity.optionLayout.setVisibility(View.GONE);
        }
        if (dpActivity.toolGallery != null) {
            dpActivity.toolGallery.setVisibility(View.GONE);
        }
        if (dpActivity.mainLayout != null) {
            dpActivity.mainLayout.setVisibility(View.VISIBLE);
        }
        if (dpActivity.mainGallery != null) {
            dpActivity.mainGallery.setVisibility(View.VISIBLE);
        }
    }
}
