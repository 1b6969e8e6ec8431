/*
 * Opens the DP editor on a green picture with two frames copied into its frames folder, then
 * drives it with taps and hand-built touch events. Saving writes a file, which the tests decode
 * and check pixel by pixel. The gestures covered are a one-finger drag, a two-finger pinch,
 * fingers lifting in different orders, and a drag that starts on a sticker. The touch helpers set
 * pointer ids explicitly, so a gesture can continue with only the later fingers still down.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DPEditorTest extends TestSupport {
    // The placeholder art's colours: frames j0 and j1, sticker 1 of category 2.
    private static final int FRAME_0 = Color.rgb(229, 34, 34);
    private static final int FRAME_1 = Color.rgb(229, 90, 34);
    private static final int STICKER = Color.rgb(34, 34, 229);

    private static File photoDir() {
        // Saved DPs go into a folder named after app_name on external storage; both the save
        // helper and the discard test read this folder.
        return new File(Environment.getExternalStorageDirectory(), app().getString(R.string.app_name));
    }

    /** The editor on a green picture, with frames j0 and j1 in the frames folder. */
    private static DPActivity openEditor() throws Exception {
        // folder_path is joined to the storage path as plain text, with no separator added in
        // between.
        File frames = new File(Environment.getExternalStorageDirectory() + app().getString(R.string.folder_path)
                + app().getPackageName());
        frames.mkdirs();
        // REPLACE_EXISTING matters because one test opens the editor twice, and without it
        // Files.copy would throw when the frame files are already there.
        for (String frame : new String[] {"j0.webp", "j1.webp"}) {
            try (InputStream in = app().getAssets().open(frame)) {
                Files.copy(in, new File(frames, frame).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        File picture = picture(new File(Environment.getExternalStorageDirectory(), "picture.jpg"), Color.GREEN);
        // The picture's path is passed under "pic", the same extra the main menu uses to open the
        // editor.
        return Robolectric.buildActivity(DPActivity.class,
                new Intent(app(), DPActivity.class).putExtra("pic", picture.getPath())).setup().get();
    }

    /** Saves, and reads back the newest saved DP. */
    private static Bitmap save(DPActivity dp) {
        dp.findViewById(R.id.btnSave).performClick();
        // Saving also closes the editor.
        assertTrue(dp.isFinishing());
        File[] saved = photoDir().listFiles();
        // The last file in name order is taken as the newest saved DP.
        Arrays.sort(saved);
        return BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
    }

    /** Sends a touch event with pointers 0, 1, ... at x0, y0, x1, y1, ... to the editor. */
    private static void touch(DPActivity dp, int action, float... xy) {
        touchFrom(dp, 0, action, xy);
    }

    /** As touch, with the pointer ids counted from firstId. */
    private static void touchFrom(DPActivity dp, int firstId, int action, float... xy) {
        // xy holds pairs of coordinates, so six floats make three pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            // With touchFrom(dp, 1, ...), the pointers at indices 0 and 1 carry ids 1 and 2, as
            // they would after finger 0 has lifted.
            pointers[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event goes to dpFrame rather than to the picture, so the frame's touch handling
        // decides whether the picture or a sticker moves.
        dp.dpFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Drags one finger from the middle to the right in steps of 20 pixels; the tracker takes the
     * first step as the start, so what is under the finger moves 100 pixels.
     */
    private static void dragRight(DPActivity dp) {
        float x = dp.dpFrame.getWidth() / 2f;
        float y = dp.dpFrame.getHeight() / 2f;
        touch(dp, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 6; step++) {
            touch(dp, MotionEvent.ACTION_MOVE, x + 20 * step, y);
        }
        // The finger lifts at the last move point, so the up event adds no further movement.
        touch(dp, MotionEvent.ACTION_UP, x + 120, y);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by less than 30, which leaves room for small colour changes on
        // the way to the saved file; on failure the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
    }

    @Test
    public void thePictureShowsBehindTheFirstFrameAndSavesIntoTheMainMenu() throws Exception {
        DPActivity dp = openEditor();
        // The list has one entry for each frame file, j0 and j1.
        assertEquals(2, ((LinearLayout) dp.findViewById(R.id.frameList)).getChildCount());
        int middle = dp.dpFrame.getHeight() / 2;

        Bitmap saved = save(dp);
        // The pixel five in from the left edge lies on the frame, while the centre shows the
        // picture through the frame.
        assertColor(FRAME_0, saved.getPixel(5, middle));
        assertColor(Color.GREEN, saved.getPixel(saved.getWidth() / 2, middle));

        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        // The main menu's grid lists the one DP just saved.
        await(() -> ((GridView) menu.findViewById(R.id.gridview)).getAdapter().getCount() == 1);
    }

    @Test
    public void oneFingerDragsAndTwoFingersEnlargeThePicture() throws Exception {
        DPActivity dragged = openEditor();
        dragRight(dragged);
        // The picture moves by the 100 pixels traced in dragRight.
        assertEquals(100f, dragged.photoView.getTranslationX(), 0.01f);
        // The picture's left edge moved from 0 to 100: the background shows inside the frame.
        assertColor(Color.WHITE, save(dragged).getPixel(80, dragged.dpFrame.getHeight() / 2));

        DPActivity spread = openEditor();
        float x = spread.dpFrame.getWidth() / 2f;
        float y = spread.dpFrame.getHeight() / 2f;
        touch(spread, MotionEvent.ACTION_DOWN, x - 50, y);
        // The pointer index goes in the action's index bits, so this event reports finger 1 going
        // down.
        touch(spread, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        // The fingers spread from 100 pixels apart to 300, three times the starting distance, so a
        // scale above 2 leaves some margin.
        for (int step = 1; step <= 10; step++) {
            touch(spread, MotionEvent.ACTION_MOVE, x - 50 - 10 * step, y, x + 50 + 10 * step, y);
        }
        assertTrue(spread.photoView.getScaleX() > 2);
        // Lifting one finger leaves the picture where the pinch left it.
        touch(spread, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 150, y, x + 150, y);
        // The pinch is symmetric about the centre, so the picture has not panned.
        assertEquals(0f, spread.photoView.getTranslationX(), 0.01f);
        // The square picture filled the width only; enlarged, it covers the area above it too.
        int aboveThePicture = (spread.dpFrame.getHeight() - spread.dpFrame.getWidth()) / 2 - 10;
        assertColor(Color.GREEN, save(spread).getPixel((int) x, aboveThePicture));
    }

    @Test
    public void aThirdFingerLeavesTheEditorOpenAndALaterDragStillMoves() throws Exception {
        DPActivity dp = openEditor();
        float x = dp.dpFrame.getWidth() / 2f;
        float y = dp.dpFrame.getHeight() / 2f;
        // The third finger lifted first, then the first finger lifted first while the other two move.
        for (int lifted : new int[] {2, 0}) {
            // When finger 0 lifts, the fingers left are ids 1 and 2 at x+50 and x+100; when finger
            // 2 lifts, ids 0 and 1 remain at x and x+50.
            int firstLeft = lifted == 0 ? 1 : 0;
            float leftX = x + 50 * firstLeft;
            touch(dp, MotionEvent.ACTION_DOWN, x, y);
            touch(dp, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 50, y);
            touch(dp, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 50, y, x + 100, y);
            touch(dp, MotionEvent.ACTION_POINTER_UP | (lifted << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 50, y, x + 100, y);
            touchFrom(dp, firstLeft, MotionEvent.ACTION_MOVE, leftX, y, leftX + 50, y);
            touchFrom(dp, firstLeft, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), leftX, y, leftX + 50, y);
            touchFrom(dp, firstLeft, MotionEvent.ACTION_UP, leftX, y);
        }
        // After both rounds the editor is still open, and the next check shows it still tracks a
        // fresh single finger.
        assertFalse(dp.isFinishing());
        dragRight(dp);
        assertEquals(100f, dp.photoView.getTranslationX(), 0.01f);
    }

    @Test
    public void theFingerLeftDownDragsOnAfterTheFirstLifts() throws Exception {
        DPActivity dp = openEditor();
        float x = dp.dpFrame.getWidth() / 2f;
        float y = dp.dpFrame.getHeight() / 2f;
        // Two fingers, then three: the first lifts and the second drags 100 pixels each time.
        for (int fingers = 2; fingers <= 3; fingers++) {
            // copyOf keeps the first 2 × fingers values, so two fingers keep {x, y, x+50, y}.
            float[] down = Arrays.copyOf(new float[] {x, y, x + 50, y, x + 100, y}, 2 * fingers);
            touch(dp, MotionEvent.ACTION_DOWN, x, y);
            for (int f = 1; f < fingers; f++) {
                touch(dp, MotionEvent.ACTION_POINTER_DOWN | (f << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                        Arrays.copyOf(down, 2 * f + 2));
            }
            // With no index bits set, the pointer-up event refers to index 0, so the first finger
            // is the one that lifts.
            touch(dp, MotionEvent.ACTION_POINTER_UP, down);
            float[] left = Arrays.copyOfRange(down, 2, down.length);
            for (int step = 0; step <= 5; step++) {
                left[0] = x + 50 + 20 * step;
                // Step 0 repeats the second finger's down point, so it moves from x+50 to x+150,
                // 100 pixels in all. Any third finger stays still.
                touchFrom(dp, 1, MotionEvent.ACTION_MOVE, left);
            }
            // The picture is not reset between rounds, so the translation reads 100 after the
            // first round and 200 after the second.
            assertEquals(100f * (fingers - 1), dp.photoView.getTranslationX(), 0.01f);
        }
    }

    @Test
    public void anotherFrameAndAStickerChangeTheSavedDP() throws Exception {
        DPActivity dp = openEditor();
        ((LinearLayout) dp.findViewById(R.id.frameList)).getChildAt(1).performClick();
        // The tools view hides the main layout.
        dp.findViewById(R.id.btnTools).performClick();
        assertEquals(View.GONE, dp.mainLayout.getVisibility());
        dp.findViewById(R.id.btnSticker).performClick();
        Intent toStickers = shadowOf(dp).getNextStartedActivity();

        EmojiActivity stickers = Robolectric.buildActivity(EmojiActivity.class, toStickers).setup().get();
        LinearLayout categories = stickers.findViewById(R.id.categoryList);
        assertEquals(2, categories.getChildCount());
        // Index 1 is the second category, which holds the sticker that the expected path names.
        categories.getChildAt(1).performClick();
        stickers.emojiAdapter.getView(1, null, stickers.emojiGrid).performClick();
        assertEquals("stickers/2/1.png", shadowOf(stickers).getResultIntent().getStringExtra("imgPath"));

        // The picked sticker path goes back to the editor as the result of its request.
        shadowOf(dp).receiveResult(toStickers, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        // Running the main looper lets the editor finish posted work on that result before the
        // test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        dp.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, dp.mainLayout.getVisibility());
        // A drag that starts on the sticker moves the sticker, not the picture.
        dragRight(dp);
        // The sticker is child 2 of the frame, and the drag, which starts in the middle, lands on
        // it.
        View sticker = dp.dpFrame.getChildAt(2);
        assertEquals(100f, sticker.getTranslationX(), 0.01f);
        assertEquals(0f, dp.photoView.getTranslationX(), 0.01f);

        Bitmap saved = save(dp);
        int middle = dp.dpFrame.getHeight() / 2;
        assertColor(FRAME_1, saved.getPixel(5, middle));
        // The sticker was dragged 100 pixels right, so its colour shows 100 pixels right of the
        // centre.
        assertColor(STICKER, saved.getPixel(saved.getWidth() / 2 + 100, middle));
    }

    @Test
    public void discardYesLeavesWithoutSavingAndNoKeepsEditing() throws Exception {
        DPActivity dp = openEditor();
        for (int answer : new int[] {R.id.btnNo, R.id.btnYes}) {
            dp.onBackPressed();
            Intent toPrompt = shadowOf(dp).getNextStartedActivity();
            DiscardProgressActivity prompt = Robolectric.buildActivity(DiscardProgressActivity.class, toPrompt)
                    .setup().get();
            prompt.findViewById(answer).performClick();
            // A click on the prompt alone does not close the editor; only the result delivered
            // afterwards can.
            assertFalse(dp.isFinishing());
            shadowOf(dp).receiveResult(toPrompt, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
            // "No" leaves the editor open and "Yes" closes it, and both answers arrive through the
            // prompt's result.
            assertEquals(answer == R.id.btnYes, dp.isFinishing());
        }
        // Neither answer saved anything, so the photo folder was never created.
        assertFalse(photoDir().exists());
    }
}
