package com.google.android.gms.ads;

/** Stand-in for AdMob's banner sizes; height in dp. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
