/*
 * Receives MediaScannerConnection completion callbacks for MainMenuActivity and takes no action
 * when a scan finishes.
 */
package com.zenriria.lordganeshphotodp;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainMenuActivity menuActivity;
    MediaScanListener(MainMenuActivity activity) {
        menuActivity = activity;
    }
    public void onScanCompleted(String path, Uri uri) {
    }
}
