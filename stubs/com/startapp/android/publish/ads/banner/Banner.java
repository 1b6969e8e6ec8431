package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the StartApp SDK's banner: a plain, visible placeholder that loads when created and
 * reports it to the listener on the main looper; it never fails by itself.
 */
public class Banner extends TextView {
    public Banner(Context context, BannerListener listener) {
        super(context);
        setText("StartApp banner");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 137, 123));
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onReceiveAd(this);
            }
        });
    }

    public void setAdTag(String adTag) {
    }
}
