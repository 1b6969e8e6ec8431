/*
 * Shows one image cell per promoted item. getView inflates grid_dp_image only when no recycled
 * view is offered, and keeps its ImageView in the view's tag under R.id.picture so that reuse
 * skips findViewById. Ion then loads the item's image URL into that view, showing the preview icon
 * while loading and the error icon on failure.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

import utils.PhotoItem;

/**
 * Grid adapter backed directly by the shared Global.promotedApps list; item ids are positions, so
 * ids change whenever that list is reordered or shrinks.
 */
public class PhotoGridAdapter extends BaseAdapter {



    private final LayoutInflater inflater;

    public PhotoGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        // Read fresh on every call, so the grid's size follows the shared list's current size.
        return Global.promotedApps.size();
    }

    @Override public PhotoItem getItem(int position) {
        return Global.promotedApps.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.grid_dp_image, parent, false);
            view.setTag(R.id.picture, view.findViewById(R.id.picture));
        }
        ImageView picture = (ImageView) view.getTag(R.id.picture);


        PhotoItem app = Global.promotedApps.get(position);

        Ion.with(picture)
                .placeholder(R.drawable.icon_preview)
                .error(R.drawable.icon_error)
                .load(app.getImageUrl());



        return view;
    }
}
