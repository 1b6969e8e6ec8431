/*
 * Grid adapter that shows each label from a string array as a white, centered, single-line cell on
 * a blue background. The labels live in a static field, so constructing any instance replaces them
 * for every instance, and getCount reads that shared array. Items carry no data: getItem returns
 * null and every id is 0.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextGridAdapter extends BaseAdapter {

    /**
     * Shared by all instances, and must be non-null by the time the grid asks for its count.
     */
    public static String[] labels;
    public TextView itemView;

    Context context;

    public TextGridAdapter(Context context, String[] gridLabels) {
        this.context = context;
        labels = gridLabels;
    }

    @Override
    public final int getCount() {
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new TextView is built on every call, but it is returned only when there is no view to
        // recycle.
        itemView = new TextView(context);

        // A fresh cell is styled here; a recycled one keeps its style and takes this position's label.
        if (convertView == null) {
            itemView.setText(labels[position]);
            itemView.setPadding(6, 6, 6, 6);
            itemView.setTextColor(Color.WHITE);
            itemView.setBackgroundColor(Color.BLUE);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            itemView.setSingleLine();
            // Width and height are in pixels (250 by 150), while the text size is 20 sp and
            // follows the user's font-size setting.
            itemView.setWidth(250);
            itemView.setHeight(150);
            return itemView;
        }

        ((TextView) convertView).setText(labels[position]);
        return convertView;
    }
}
