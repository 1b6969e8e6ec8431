/*
 * Checks the main menu's grid of saved DPs, the text shown when there are none, and the reuse of
 * text grid cells. It also checks that camera and gallery results reach the editor as the same
 * picture bytes. Pictures are written onto storage or into media-store entries, and each started
 * intent is inspected.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class MainMenuTest extends TestSupport {

    private static File photoDir() {
        return new File(Environment.getExternalStorageDirectory(), app().getString(R.string.app_name));
    }

    @Test
    public void savedDPsShowNewestFirstAndATapOpensTheShareScreen() throws Exception {
        File older = picture(new File(photoDir(), "DP_20260101_100000.jpg"), Color.RED);
        File newer = picture(new File(photoDir(), "DP_20260102_100000.jpg"), Color.BLUE);
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        GridView grid = menu.findViewById(R.id.gridview);
        await(() -> grid.getAdapter().getCount() == 2);
        // The paths are listed newest first, so the blue DP comes before the red one.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), MainMenuActivity.selectedPhotoPaths);
        assertEquals(View.GONE, menu.findViewById(R.id.txtNoPhoto).getVisibility());

        // Position 1 is the older DP, so the share screen gets its path and the position 1.
        grid.performItemClick(null, 1, 1);
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShareDPfromPagerActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("IMG_PATH"));
        assertEquals(1, share.getIntExtra("pos", -1));
    }

    @Test
    public void aRecycledTextCellShowsItsOwnLabel() {
        TextGridAdapter adapter = new TextGridAdapter(app(), new String[] {"One", "Two"});
        View cell = adapter.getView(0, null, null);
        // A cell first filled for "One" and reused for position 1 has to show "Two", not the text
        // it held before.
        assertEquals("Two", ((TextView) adapter.getView(1, cell, null)).getText().toString());
    }

    @Test
    public void withNoSavedDPTheNoPhotoTextShows() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.txtNoPhoto).getVisibility());
    }

    /** What a camera or the user puts at a media-store entry: a picture. */
    private static byte[] placePicture(Uri entry, int color) throws Exception {
        byte[] picture = picture(color);
        // The bytes are written to the entry, as a camera or gallery would leave them, and then
        // returned so they can be compared byte for byte.
        try (OutputStream out = app().getContentResolver().openOutputStream(entry)) {
            out.write(picture);
        }
        return picture;
    }

    private static byte[] editorPicture(MainMenuActivity menu) throws Exception {
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(DPActivity.class.getName(), editor.getComponent().getClassName());
        // Equal bytes show that the file the editor opens holds exactly the picture the result
        // pointed to.
        return Files.readAllBytes(new File(editor.getStringExtra("pic")).toPath());
    }

    @Test
    public void cameraAndGalleryResultsOpenTheEditorWithThePicture() throws Exception {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);

        menu.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(menu).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The picture goes to the entry given under the capture intent's "output" extra, so the
        // camera's result can be an empty intent.
        byte[] taken = placePicture(camera.getParcelableExtra("output"), Color.RED);
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertArrayEquals(taken, editorPicture(menu));

        menu.findViewById(R.id.btn_gallery).performClick();
        Intent gallery = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri entry = menu.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        byte[] picked = placePicture(entry, Color.BLUE);
        // A gallery pick returns the chosen entry as the intent's data.
        shadowOf(menu).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(entry));
        assertArrayEquals(picked, editorPicture(menu));
    }
}
