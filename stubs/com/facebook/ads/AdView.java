package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner view: a plain, visible placeholder. loadAd()
 * reports "loaded" to the listener on the main looper; it never fails by itself.
 */
public class AdView extends TextView implements Ad {
    private AdListener listener;

    /**
     * The placement id is ignored here; the real view loads the ad for it.
     */
    public AdView(Context context, String placementId, AdSize size) {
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

    public void destroy() {
        listener = null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }
}
