/*
 * Starts the camera so that the photo is written to a new MediaStore entry. An empty row is
 * inserted into external images, and its URI is kept in menuActivity.cameraImageUri so the
 * activity can read the picture when request code 1 returns. If the insert returns null, the
 * intent still starts without EXTRA_OUTPUT. Any exception, such as having no camera app, ends in
 * an error toast instead of a crash.
 */
package com.zenriria.lordganeshphotodp;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

class CameraClickListener implements View.OnClickListener {
    final MainMenuActivity menuActivity;
    CameraClickListener(MainMenuActivity activity) {
        menuActivity = activity;
    }
    public void onClick(View v) {
        try {
            menuActivity.cameraImageUri = menuActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (menuActivity.cameraImageUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, menuActivity.cameraImageUri);
            }

            menuActivity.startActivityForResult(cameraIntent, 1);
            menuActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } catch (Exception exp) {
            Toast.makeText(menuActivity, menuActivity.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }
}
