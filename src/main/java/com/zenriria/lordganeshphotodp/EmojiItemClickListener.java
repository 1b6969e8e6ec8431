/*
 * Handles a tap on one emoji cell: it records the position on the adapter and returns the matching
 * image path to the caller as the "imgPath" result before closing the emoji activity.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EmojiItemClickListener implements View.OnClickListener {
    final EmojiActivity.EmojiAdapter owner;
    final int position;
    EmojiItemClickListener(EmojiActivity.EmojiAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override public void onClick(View view) {
        try {
            owner.selectedPosition = position;
            Intent returnIntent = new Intent();
            // The file name is the position itself plus the activity's extension; for example,
            // position 3 gives folderPath + "/3" + fileExtension.
            returnIntent.putExtra("imgPath",
                    owner.folderPath + "/" + position + owner.activity.fileExtension);
            owner.activity.setResult(Activity.RESULT_OK, returnIntent);
            owner.activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
