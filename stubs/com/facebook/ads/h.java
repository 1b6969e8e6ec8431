package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner view, under the name the app calls: a plain,
 * visible placeholder. b() loads and reports "loaded" to the listener on the main looper; it never
 * fails by itself. a() destroys it.
 */
public class h extends TextView implements Ad, a_2 {
    private AdListener listener;
    private c_2 bannerListener;

    public h(Context context, String placementId, e size) {
        super(context);
        setText("Facebook banner");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(59, 89, 152));
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void setAdListener(c_2 adListener) {
        bannerListener = adListener;
    }

    public void a() {
        listener = null;
        bannerListener = null;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(this);
            }
            if (bannerListener != null) {
                bannerListener.a(this);
            }
        });
    }
}
