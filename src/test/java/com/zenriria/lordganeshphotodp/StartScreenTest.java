/*
 * Exercises the start screen's frame download, its handling of the frame-list reply, the offline
 * check, the privacy dialog and the ads consent form. The download test builds a local Server,
 * which points the app's Global URLs at itself, and serves a two-frame list from it. Results
 * appear as toasts or visibility changes after background work, so the tests wait on them with
 * await instead of asserting at once.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StartScreenTest extends TestSupport {

    /**
     * frame_name is the file looked for in framesFolderPath, and frame_path is what the app
     * fetches under /frames/. The first entry is named j0.webp but fetched as old.webp, so a hit
     * count on /frames/old.webp shows whether a frame already present was fetched again.
     */
    private static final String TWO_FRAMES = "{\"success\":1,\"frames\":["
            + "{\"frame_id\":\"1\",\"frame_name\":\"j0.webp\",\"frame_path\":\"old.webp\"},"
            + "{\"frame_id\":\"2\",\"frame_name\":\"new.webp\",\"frame_path\":\"new.webp\"}]}";

    @Test
    public void newFramesAreDownloadedIntoTheFramesFolder() throws Exception {
        Server server = new Server();
        // The list is served at the path named by the lsr_frm string, which is where Server set
        // Global.serverUrl.
        server.reply("/" + app().getString(R.string.lsr_frm), TWO_FRAMES);
        StartWithPolicyActivity start = Robolectric.setupActivity(StartWithPolicyActivity.class);
        // j0.webp is written before any click, so only new.webp should count as new.
        File present = new File(start.framesFolderPath, "j0.webp");
        present.getParentFile().mkdirs();
        Files.write(present.toPath(), "OLD".getBytes(StandardCharsets.UTF_8));

        // A download that fails leaves no file behind, so the next check fetches the frame.
        start.findViewById(R.id.btn_get_frames).performClick();
        // /frames/new.webp has no reply yet, so the server answers 404 and this first round
        // downloads nothing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("New frames not found"));
        server.reply("/frames/new.webp", "NEW FRAME");
        start.findViewById(R.id.btn_get_frames).performClick();
        // The count of 1 covers only new.webp, because j0.webp was already in the folder.
        await(() -> "1 New Frames Downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("NEW FRAME".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(start.framesFolderPath, "new.webp").toPath()));
        // Zero hits on the frame that was already present proves it was skipped, not downloaded
        // and overwritten.
        assertEquals(0, server.hits("/frames/old.webp"));
    }

    @Test
    public void framesReplyBranches() throws Exception {
        StartWithPolicyActivity start = Robolectric.setupActivity(StartWithPolicyActivity.class);
        View getFrames = start.findViewById(R.id.btn_get_frames);

        // The listener is called directly, with no server, to test the failure reply: the reply's
        // msg is toasted and the button is hidden.
        new FramesResponseListener(start).onResponse("{\"success\":0,\"msg\":\"No frames for this app\"}");
        assertEquals("No frames for this app", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, getFrames.getVisibility());

        // Every listed frame already present: nothing new, and the button hides.
        getFrames.setVisibility(View.VISIBLE);
        new File(start.framesFolderPath).mkdirs();
        new File(start.framesFolderPath, "j0.webp").createNewFile();
        new File(start.framesFolderPath, "new.webp").createNewFile();
        getFrames.performClick();
        new FramesResponseListener(start).onResponse(TWO_FRAMES);
        // The test waits for the button to be hidden instead of checking at once.
        await(() -> getFrames.getVisibility() == View.INVISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("New frames not found"));
    }

    @Test
    public void offlineTheFramesButtonSaysSo() {
        StartWithPolicyActivity start = Robolectric.setupActivity(StartWithPolicyActivity.class);
        // With no active network the app's connectivity check sees no connection, so the click
        // toasts no_internet and fetches nothing.
        shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start.findViewById(R.id.btn_get_frames).performClick();
        assertEquals(start.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyShowsThePolicyText() {
        StartWithPolicyActivity start = Robolectric.setupActivity(StartWithPolicyActivity.class);
        start.findViewById(R.id.imgPrivacyPolicy).performClick();
        // The policy text is looked up by its txtHTML view inside the latest dialog.
        TextView policy = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtHTML);
        assertTrue(policy.getText().toString().startsWith("This app uses the camera"));
    }

    @Test
    public void choosingNonPersonalizedAdsInTheConsentFormSetsAdsShown() {
        StartWithPolicyActivity start = Robolectric.setupActivity(StartWithPolicyActivity.class);
        // The stub ConsentInformation starts at UNKNOWN and always reports the EEA, so the start
        // screen shows the GDPR icon and the latest dialog is the stub consent form.
        assertEquals(View.VISIBLE, start.findViewById(R.id.imgGDPRPolicy).getVisibility());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // In the stub form the negative button is "Non-personalized ads" and closes with
        // NON_PERSONALIZED, which the app must turn into Global.nonPersonalizedAds = true.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> Global.nonPersonalizedAds);
    }
}
