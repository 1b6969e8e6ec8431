package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Lets the user pick an image with request code 2, which onActivityResult reads as the gallery.
 */
class GalleryClickListener implements View.OnClickListener {
    final MainMenuActivity menuActivity;

    GalleryClickListener(MainMenuActivity activity) {
        menuActivity = activity;
    }

    public void onClick(View v) {
        // Picks from the device's external image store; the chosen image's content URI comes back
        // in the result data.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        menuActivity.startActivityForResult(galleryIntent, 2);
        menuActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
