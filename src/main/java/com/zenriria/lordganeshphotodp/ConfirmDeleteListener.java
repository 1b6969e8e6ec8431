package com.zenriria.lordganeshphotodp;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes the DP on the pager's current page, drops its path and refreshes the pager; the share
 * screen closes when no DP is left.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener owner;

    ConfirmDeleteListener(DeleteConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareDPfromPagerActivity activity = owner.activity;
        int position = activity.viewPager.getCurrentItem();
        // The path leaves the list before the refresh, so the pager's count no longer includes it
        // when it rebuilds.
        new File(MainMenuActivity.selectedPhotoPaths.remove(position)).delete();
        activity.viewPager.getAdapter().notifyDataSetChanged();
        dialog.dismiss();
        // With the last DP gone there is no page to show, so the share screen closes.
        if (MainMenuActivity.selectedPhotoPaths.isEmpty()) {
            activity.finish();
        }
    }
}
