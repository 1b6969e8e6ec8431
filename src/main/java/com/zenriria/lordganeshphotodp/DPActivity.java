package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The DP editor: the picture from "pic" behind the chosen frame, with stickers over both. One finger
 * drags the picture or the sticker under it, two scale and turn it. Save writes what the editor shows
 * as a JPEG into the main menu's photo folder.
 */
public class DPActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    View mainLayout;
    View mainGallery;
    View toolLayout;
    View optionLayout;
    View toolGallery;

    FrameLayout dpFrame;
    ImageView photoView;
    ImageView frameView;

    /**
     * Two is the most fingers the tracker keeps, matching the one-finger drag and two-finger scale
     * and turn in onTouch.
     */
    private final PointerTracker pointerTracker = new PointerTracker(2);
    /** The picture or sticker that the fingers move. */
    private View touchTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp);
        mainLayout = findViewById(R.id.mainLayout);
        mainGallery = findViewById(R.id.mainGallery);
        toolLayout = findViewById(R.id.toolLayout);
        dpFrame = (FrameLayout) findViewById(R.id.dpFrame);
        photoView = (ImageView) findViewById(R.id.imgPhoto);
        frameView = (ImageView) findViewById(R.id.imgFrame);

        dpFrame.setBackgroundColor(DrawingDefaults.backgroundColor);
        dpFrame.setOnTouchListener(this);
        photoView.setImageBitmap(loadPicture(getIntent().getStringExtra("pic")));

        findViewById(R.id.btnTools).setOnClickListener(new ShowPanelClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnSticker).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(new ToggleViewsClickListener(this));
        listFrames();
    }

    /**
     * The picture at a path, sampled down so that its longer side stays near 2048 pixels.
     */
    private Bitmap loadPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size. The sample size uses integer division, so anything under
        // 4096 pixels decodes in full; 9000x6000 gives 4 and decodes at 2250x1500.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Fills the frames strip from the frames folder, where the splash and the frame download put them,
     * and lays the first frame over the picture.
     */
    private void listFrames() {
        File[] frames = new File(Environment.getExternalStorageDirectory() + getString(R.string.folder_path)
                + getPackageName()).listFiles();
        // listFiles gives null when the folder is missing; then the strip stays empty and no frame
        // is laid over the picture.
        if (frames == null || frames.length == 0) {
            return;
        }
        // Sorted by path so the strip order, and which frame comes first, does not depend on the
        // file system's listing.
        Arrays.sort(frames);
        LinearLayout frameList = (LinearLayout) findViewById(R.id.frameList);
        // Thumbnails are 64 dp square: at density 3.0 that is 192 pixels.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        BitmapFactory.Options thumbnail = new BitmapFactory.Options();
        // Thumbnails decode at a quarter of each side, a sixteenth of the pixels.
        thumbnail.inSampleSize = 4;
        for (File frame : frames) {
            ImageView frameThumb = new ImageView(this);
            frameThumb.setImageBitmap(BitmapFactory.decodeFile(frame.getPath(), thumbnail));
            // The tag carries the path that onClick decodes into the frame view.
            frameThumb.setTag(frame.getPath());
            frameThumb.setOnClickListener(this);
            frameList.addView(frameThumb, new LinearLayout.LayoutParams(size, size));
        }
        // Acts as a tap on the first thumbnail, so the first frame in sorted order shows at start.
        onClick(frameList.getChildAt(0));
    }

    /**
     * Hides the editor's buttons and frames and shows the tools; ToggleViewsClickListener goes back.
     */
    public void showPanel() {
        mainLayout.setVisibility(View.GONE);
        mainGallery.setVisibility(View.GONE);
        toolLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSave) {
            saveDP();
        } else if (view.getId() == R.id.btnSticker) {
            // Request code 4 is read in onActivityResult as a chosen sticker.
            startActivityForResult(new Intent(this, EmojiActivity.class), 4);
        } else {
            // A frame thumbnail, tagged with its file.
            frameView.setImageBitmap(BitmapFactory.decodeFile((String) view.getTag()));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The target is picked once per gesture, at the first finger down; a second finger moves
        // the same view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchTarget = findTouchTarget((int) event.getX(), (int) event.getY());
        }
        try {
            pointerTracker.updatePointers(event);
        } catch (Exception ex) {
            // The tracker follows two fingers and leaves a third out; an event that throws is dropped.
            ex.printStackTrace();
            return true;
        }
        // Only a move drags, scales or turns; a finger put down or lifted leaves things as they are.
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (pointerTracker.countPointers() == 1) {
            // The finger left down may be the second, after the first has lifted.
            Vector2D delta = pointerTracker.getPointerDelta(pointerTracker.hasPointer(0) ? 0 : 1);
            touchTarget.setTranslationX(touchTarget.getTranslationX() + delta.getPosX());
            touchTarget.setTranslationY(touchTarget.getTranslationY() + delta.getPosY());
        } else if (pointerTracker.countPointers() == 2) {
            // The tracker's origins are the fingers' newest points and its last points the ones
            // before, so their ratio and angle are this step's change.
            Vector2D before = pointerTracker.getVectorBetween(0, 1);
            Vector2D now = pointerTracker.getStartVectorBetween(0, 1);
            // The scale multiplies: fingers going from 100 to 110 pixels apart take a scale of 1.5
            // to 1.65. Both axes get the same value, so the view keeps its shape.
            float scale = touchTarget.getScaleX() * now.length() / before.length();
            touchTarget.setScaleX(scale);
            touchTarget.setScaleY(scale);
            // The turn adds to the current rotation, in degrees.
            touchTarget.setRotation(touchTarget.getRotation()
                    + (float) Math.toDegrees(Vector2D.angleBetween(before, now)));
        }
        return true;
    }

    /**
     * The topmost sticker under the point, else the picture. The editor's first two children are the
     * picture and the frame; the stickers come after them.
     */
    private View findTouchTarget(int x, int y) {
        Rect bounds = new Rect();
        // Counts down so the sticker added last, drawn on top, is found first; stops above index
        // 1, so the frame is never picked.
        for (int i = dpFrame.getChildCount() - 1; i > 1; i--) {
            // Event points are in dpFrame's coordinates, as are its children's hit rects.
            dpFrame.getChildAt(i).getHitRect(bounds);
            if (bounds.contains(x, y)) {
                return dpFrame.getChildAt(i);
            }
        }
        return photoView;
    }

    private void addSticker(String assetPath) {
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(EmojiActivity.loadSticker(this, assetPath));
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        // New stickers are 96 dp square and centered; added last, they lie on top.
        dpFrame.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * Draws the editor's picture, frame and stickers into a JPEG named with a date stamp, then returns
     * to the main menu.
     */
    private void saveDP() {
        try {
            // The bitmap has the editor's size on screen, so the saved DP has the view's pixel
            // size, not the picture's.
            Bitmap dp = Bitmap.createBitmap(dpFrame.getWidth(), dpFrame.getHeight(), Bitmap.Config.ARGB_8888);
            dpFrame.draw(new Canvas(dp));
            File photoDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            // mkdirs does nothing when the folder is already there.
            photoDir.mkdirs();
            // Locale.US keeps the stamp in ASCII digits; two saves in the same second get the same
            // name, and the later one overwrites.
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            FileOutputStream out = new FileOutputStream(new File(photoDir, "DP_" + stamp + ".jpg"));
            dp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Only a written file ends the editor; a failed write keeps it open with a message.
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.msg_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks first; the answer comes back with request code 3.
        startActivityForResult(new Intent(this, DiscardProgressActivity.class), 3);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled prompt or picker returns nothing and changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Code "11" from the discard prompt leaves without saving; "12" keeps editing.
        if (requestCode == 3 && "11".equals(data.getStringExtra("code"))) {
            finish();
        } else if (requestCode == 4) {
            addSticker(data.getStringExtra("imgPath"));
        }
    }
}
