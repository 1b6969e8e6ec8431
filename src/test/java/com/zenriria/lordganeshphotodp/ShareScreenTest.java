/*
 * Drives the DP share screen under Robolectric. One helper writes three one-colour JPEGs under
 * external storage, lists their paths in the static MainMenuActivity.selectedPhotoPaths and opens
 * the screen on the middle one. Another helper clicks a share button and unwraps the intent from
 * the chooser it started. The tests check the shared content URI and its bytes, the error toast
 * when no paths are listed, and the delete dialog's two buttons.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class ShareScreenTest extends TestSupport {

    /** Three saved DPs, with the share screen opened at the second as the main menu opens it. */
    private static ShareDPfromPagerActivity openSecondOfThree(File[] saved) throws Exception {
        // selectedPhotoPaths is static and outlives a test, and TestSupport.startClean does not
        // reset it, so each test that uses it clears it first.
        MainMenuActivity.selectedPhotoPaths.clear();
        for (int i = 0; i < saved.length; i++) {
            // For i = 0, 1 and 2 the red channel is 0, 80 and 160, so each file's bytes differ.
            // The byte comparison in the first test can then tell which picture was shared.
            saved[i] = picture(new File(Environment.getExternalStorageDirectory(), "Photo DP/DP_" + i + ".jpg"),
                    Color.rgb(80 * i, 0, 0));
            MainMenuActivity.selectedPhotoPaths.add(saved[i].getPath());
        }
        // Both the path and position 1 name the middle file, and the first test expects the pager
        // to start on item 1.
        Intent intent = new Intent(app(), ShareDPfromPagerActivity.class)
                .putExtra("IMG_PATH", saved[1].getPath()).putExtra("pos", 1);
        return Robolectric.buildActivity(ShareDPfromPagerActivity.class, intent).setup().get();
    }

    /** The share intent inside the chooser that a button started. */
    private static Intent sharedBy(ShareDPfromPagerActivity share, int button) {
        share.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only intents started after it. A click that starts nothing fails on the next line.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the intent the app built under EXTRA_INTENT, and that inner intent
        // holds the stream and text.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theTappedDPShowsAndSharesAsAContentUri() throws Exception {
        File[] saved = new File[3];
        ShareDPfromPagerActivity share = openSecondOfThree(saved);
        assertEquals(1, share.viewPager.getCurrentItem());

        Intent via = sharedBy(share, R.id.btnShareVia);
        Uri stream = via.getParcelableExtra(Intent.EXTRA_STREAM);
        // An authority of the package name plus ".provider" means the picture goes out through a
        // content provider. Reading it back through the content resolver proves the URI resolves
        // to saved[1] and not to another picture.
        assertEquals(app().getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = app().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(saved[1].toPath()), in.readAllBytes());
        }
        assertEquals(share.shareText, via.getStringExtra(Intent.EXTRA_TEXT));

        // The WhatsApp button is expected to start an intent aimed at that package, with no
        // chooser unwrapped here.
        share.findViewById(R.id.btnWhatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());
    }

    @Test
    public void withNoSavedDPSharingSaysSomethingWentWrong() {
        MainMenuActivity.selectedPhotoPaths.clear();
        // The activity opens with no extras and an empty path list, and sharing must then show
        // msg_error instead of crashing.
        ShareDPfromPagerActivity share = Robolectric.setupActivity(ShareDPfromPagerActivity.class);
        share.findViewById(R.id.btnFacebook).performClick();
        assertEquals(share.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheShownDP() throws Exception {
        File[] saved = new File[3];
        ShareDPfromPagerActivity share = openSecondOfThree(saved);

        share.findViewById(R.id.btnDelete).performClick();
        // The positive button is expected to leave the file in place, and further down the
        // negative one is expected to delete it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the main-looper work the click posted, so any deletion or pager update has
        // happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved[1].exists());

        share.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[1].exists());
        // After index 1 goes, the list has shrunk to two entries, and the pager's current item
        // must index the former third file. The screen also stays open.
        assertEquals(saved[2].getPath(), MainMenuActivity.selectedPhotoPaths.get(share.viewPager.getCurrentItem()));
        assertFalse(share.isFinishing());
    }
}
