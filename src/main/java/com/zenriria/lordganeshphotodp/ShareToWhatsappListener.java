/*
 * Sends the current pager image to the com.whatsapp app. It maps the page index to a path in
 * MainMenuActivity.selectedPhotoPaths and exposes the file through the app's FileProvider. It then
 * launches ACTION_SEND with the image URI and the activity's share text.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareToWhatsappListener implements View.OnClickListener {

    final ShareDPfromPagerActivity activity;
    ShareToWhatsappListener(ShareDPfromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.currentPosition = activity.viewPager.getCurrentItem();

        // An index past the last path shows the error toast; for example, with 4 paths, index 4
        // exceeds 3.
        if(activity.currentPosition > MainMenuActivity.selectedPhotoPaths.size()-1){
            Toast.makeText(activity,activity.getResources().getString(R.string.msg_error),Toast.LENGTH_SHORT).show();
        }else {
            File screenshotFile = new File(MainMenuActivity.selectedPhotoPaths.get(activity.viewPager.getCurrentItem()));
            // The authority is the package name plus ".provider", and the read-permission flag
            // below grants the target app access to this URI.
            Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", screenshotFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // With the package fixed, an absent app raises ActivityNotFoundException, which is
            // caught below.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivityForResult(shareIntent, 11);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(activity,"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
