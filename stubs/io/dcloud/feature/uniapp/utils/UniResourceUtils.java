package io.dcloud.feature.uniapp.utils;

import android.graphics.Color;

/**
 * Stand-in for the uni-app host SDK: parses colour strings such as "#RRGGBB" and "#AARRGGBB".
 */
public class UniResourceUtils {
    public static int getColor(String color) {
        return Color.parseColor(color.trim());
    }
}
