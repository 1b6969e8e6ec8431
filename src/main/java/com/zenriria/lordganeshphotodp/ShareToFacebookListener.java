/*
 * Shares the image on the pager's current page to the com.facebook.katana app. The page index
 * picks a path from MainMenuActivity.selectedPhotoPaths, and the file is exposed through the app's
 * FileProvider. An ACTION_SEND intent limited to that package carries the image and the activity's
 * share text.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareToFacebookListener implements View.OnClickListener {
    final ShareDPfromPagerActivity activity;
    ShareToFacebookListener(ShareDPfromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

                activity.currentPosition = activity.viewPager.getCurrentItem();

                // Guards the list lookup: with 3 paths, index 3 exceeds 2 and shows the error
                // toast instead of reaching get.
                if(activity.currentPosition > MainMenuActivity.selectedPhotoPaths.size()-1){
                    Toast.makeText(activity,activity.getResources().getString(R.string.msg_error),Toast.LENGTH_SHORT).show();
                }else {
                    File screenshotFile = new File(MainMenuActivity.selectedPhotoPaths.get(activity.currentPosition));
                    // The authority is the package name plus ".provider"; the read-permission flag
                    // below lets the receiving app open this content URI.
                    Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", screenshotFile);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // Limiting the intent to one package means a missing app raises
                    // ActivityNotFoundException, which is caught below.
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivityForResult(shareIntent, 11);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(activity, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
}
