/*
 * Builds the sticker picker from bundled assets: onCreate counts each category folder, turns the
 * count into ordered asset paths, and gives every non-empty category a button whose listener
 * shares one holder of all categories. EmojiAdapter then feeds the grid from one category's paths
 * and decodes each through loadSticker, which DPActivity also calls for the sticker it places.
 * After the picker is built, an AdMob banner is requested, and a failed one may hand over once to
 * the next network through loadFallbackBanner.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import common.AppEntry;

/**
 * Sticker picker: one button per sticker category that holds stickers (the asset folders
 * 1..Global.stickerCount), a grid of the chosen category's stickers, and the tapped sticker's asset
 * path returned as "imgPath".
 */
public class EmojiActivity extends Activity {

    EmojiAdapter emojiAdapter;
    GridView emojiGrid;
    /**
     * Sticker files are named by index, so a folder with three entries gives .../0.png, .../1.png
     * and .../2.png; only the count of entries is read, not their names.
     */
    String fileExtension = ".png";
    /**
     * Set on the first fallback, so a second ad failure loads nothing more.
     */
    private boolean fallbackLoaded = false;

    static class EmojiPageHolder {
        final EmojiActivity activity;
        /**
         * Indexed by category number minus one, for every category from 1 up, empty ones included.
         */
        final ArrayList<AppEntry> categories = new ArrayList<>();

        EmojiPageHolder(EmojiActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The stickers of one category, named 0, 1, ... with the activity's file extension.
     */
    class EmojiAdapter extends BaseAdapter {
        final EmojiActivity activity;
        final ArrayList<String> items;
        final String folderPath;
        int selectedPosition = -1;

        EmojiAdapter(EmojiActivity activity, ArrayList<String> items, int category) {
            this.activity = activity;
            this.items = items;
            // Built the same way as the folder that onCreate lists, from the outer activity's
            // string.
            folderPath = getString(R.string.stiker_path) + "/" + category;
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public String getItem(int position) {
            return items.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View view, ViewGroup parent) {
            ImageView sticker = (ImageView) view;
            if (sticker == null) {
                sticker = new ImageView(activity);
                // Only a new cell gets its 72 dp height; a recycled one keeps the params it was
                // given.
                sticker.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (72 * getResources().getDisplayMetrics().density)));
            }
            sticker.setImageBitmap(loadSticker(activity, getItem(position)));
            // Set on every call, since a recycled cell must carry the position it shows now.
            sticker.setOnClickListener(new EmojiItemClickListener(this, position));
            return sticker;
        }
    }

    /**
     * The sticker at an asset path, or null when it cannot be read.
     */
    static Bitmap loadSticker(Context context, String path) {
        // try-with-resources closes the stream on both paths; a missing asset ends in the null
        // return below.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji);
        emojiGrid = (GridView) findViewById(R.id.emojiGrid);
        try {
            EmojiPageHolder holder = new EmojiPageHolder(this);
            LinearLayout categoryList = (LinearLayout) findViewById(R.id.categoryList);
            for (int category = 1; category <= Global.stickerCount; category++) {
                String folder = getString(R.string.stiker_path) + "/" + category;
                AppEntry entry = new AppEntry();
                int stickers = getAssets().list(folder).length;
                for (int i = 0; i < stickers; i++) {
                    entry.items.add(folder + "/" + i + fileExtension);
                }
                // Added before the empty check so that category N stays at index N-1 for the
                // buttons' listeners.
                holder.categories.add(entry);
                if (stickers == 0) {
                    continue;
                }
                Button button = new Button(this);
                button.setText(String.valueOf(category));
                button.setOnClickListener(new EmojiClickListener(holder, category - 1));
                categoryList.addView(button);
            }
            // The first category shows until another is tapped.
            categoryList.getChildAt(0).performClick();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llAds);
        // Outside the try, so the banner is still asked for when listing the stickers fails.
        BannerLoader.loadAdMob(this, adContainer, "EmojiActivity", new EmojiAdmobListener(this, adContainer));
    }

    /**
     * Puts the next network's banner in place of the failed one, once.
     */
    public void loadFallbackBanner(LinearLayout container) {
        if (!fallbackLoaded) {
            fallbackLoaded = true;
            BannerLoader.loadFallback(this, container, "EmojiActivity",
                    new EmojiFacebookAdListener(this, container), new EmojiStartAppListener(this, container));
        }
    }
}
