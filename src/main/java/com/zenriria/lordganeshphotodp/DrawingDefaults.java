/*
 * Static drawing defaults: no gradient, a white background and mode 1, shared across the app.
 */
package com.zenriria.lordganeshphotodp;

import android.graphics.Color;
import android.graphics.Shader;

class DrawingDefaults {
    public static Shader gradient = null;
    public static int backgroundColor = Color.parseColor("#FFFFFF");
    public static int defaultMode = 1;

    DrawingDefaults() {
    }
}
