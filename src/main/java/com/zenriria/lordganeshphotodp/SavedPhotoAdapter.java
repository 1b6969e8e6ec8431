/*
 * Adapts the static list of saved DP paths to a grid: add and clear write that list directly and
 * notify the grid, while getView inflates or reuses a cell and decodes the path at reduced size
 * each time it is shown.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of the saved DPs, one grid_dp_image cell each, over MainMenuActivity.selectedPhotoPaths, the
 * list the share screen pages through.
 */
public class SavedPhotoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    public SavedPhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addPhoto(String path) {
        // Shared with the share screen, so a path added here is a page there too.
        MainMenuActivity.selectedPhotoPaths.add(path);
        notifyDataSetChanged();
    }

    public void clearPhotos() {
        MainMenuActivity.selectedPhotoPaths.clear();
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return MainMenuActivity.selectedPhotoPaths.size();
    }

    @Override public String getItem(int position) {
        return MainMenuActivity.selectedPhotoPaths.get(position);
    }

    @Override public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a path is removed.
        return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.grid_dp_image, parent, false);
        }
        // A quarter of each side is enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 2048 by 1536 image, for example, decodes as 512 by 384.
        options.inSampleSize = 4;
        ((ImageView) view.findViewById(R.id.picture)).setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
        return view;
    }
}
