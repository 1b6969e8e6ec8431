package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the store page of the tapped promoted app; positions index Global.promotedApps, the list
 * the grid shows.
 */
class AppListItemClickListener implements AdapterView.OnItemClickListener {
    final QuitAppActivity quitActivity;

    AppListItemClickListener(QuitAppActivity activity) {
        quitActivity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A position outside Global.promotedApps, or no app able to open the store link, is
        // printed and the tap does nothing.
        try {
            // The store link takes the app's package name as its id.
            Uri storePage = Uri.parse("https://play.google.com/store/apps/details?id="
                    + Global.promotedApps.get(position).getPackageName());
            quitActivity.startActivity(new Intent(Intent.ACTION_VIEW, storePage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
