package com.facebook.ads;

/** Stand-in for Facebook Audience Network, under the name the app calls: banner sizes, height in dp. */
public final class e {
    public static final e c = new e(50);
    public static final e d = new e(90);

    final int height;

    private e(int height) {
        this.height = height;
    }
}
