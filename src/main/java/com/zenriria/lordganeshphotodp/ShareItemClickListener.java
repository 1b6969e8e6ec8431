/*
 * Opens the share screen for a tapped photo. The tapped position looks up a path in the static
 * MainMenuActivity.selectedPhotoPaths.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final MainMenuActivity menuActivity;
    ShareItemClickListener(MainMenuActivity activity) {
        menuActivity = activity;
    }
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            Intent i = new Intent(menuActivity, ShareDPfromPagerActivity.class);
            // A position beyond the list throws here, and the catch below only logs it.
            String path = MainMenuActivity.selectedPhotoPaths.get(position);
            i.putExtra("IMG_PATH", path);
            i.putExtra("pos", position);
            // Request code 6 lets MainMenuActivity tell this result apart.
            menuActivity.startActivityForResult(i, 6);
            menuActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } catch (Exception e) {
            e.printStackTrace();


        }

    }
}
