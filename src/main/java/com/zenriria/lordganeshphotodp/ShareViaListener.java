package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareViaListener implements View.OnClickListener {
    final ShareDPfromPagerActivity activity;
    ShareViaListener(ShareDPfromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.currentPosition = activity.viewPager.getCurrentItem();

            // An index past the last path shows the error toast; for example, with 1 path, index 1
            // exceeds 0.
            if(activity.currentPosition > MainMenuActivity.selectedPhotoPaths.size()-1){
                Toast.makeText(activity,activity.getResources().getString(R.string.msg_error),Toast.LENGTH_SHORT).show();
            }else {
                File screenshotFile = new File(MainMenuActivity.selectedPhotoPaths.get(activity.viewPager.getCurrentItem()));
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths; the outer catch prints it.
                Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", screenshotFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // All four share listeners start their intent with request code 11.
                    activity.startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 11);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(activity, "Failed to Share", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
