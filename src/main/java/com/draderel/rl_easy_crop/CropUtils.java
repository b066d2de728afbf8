/*
 * Helpers that set up the uCrop screen: darkenColor derives a status-bar colour from the toolbar
 * colour, and the two aspect-ratio methods are chained so that a JS preset key such as "ratio4x3"
 * is first reduced to "4x3" and then turned into an AspectRatio of 4 by 3.
 */
package com.draderel.rl_easy_crop;

import android.app.Activity;
import android.graphics.Color;

import com.yalantis.ucrop.model.AspectRatio;

public class CropUtils {
    /**
     * Only the HSV value (brightness) is scaled by 0.8, so hue and saturation stay the same; a
     * value of 1.0 becomes 0.8. The one-argument HSVToColor returns an opaque colour, so any alpha
     * in the input is dropped.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }


    /**
     * Keys that match no case, "original" among them, fall through to "original". A null key
     * throws NullPointerException, as any switch on a null String does.
     */
    public static String aspectRatioPresetName(String simpleAspectRatio) {
        switch (simpleAspectRatio) {
            case "square":
                return "square";
            case "ratio4x3":
                return "4x3";
            case "ratio16x9":
                return "16x9";
            case "ratio3x2":
                return "3x2";
            case "ratio5x4":
                return "5x4";
            case "ratio7x5":
                return "7x5";
            case "ratio5x3":
                return "5x3";
            default:
                return "original";
        }
    }

    /**
     * Square and the numeric ratios get a null title; "original" and any name that matches no
     * branch get a 0:1 ratio titled with the uppercased uCrop "original" label.
     */
    public static AspectRatio parseAspectRatioName(Activity context, String aspectRatioName) {
        if ("square".equals(aspectRatioName)) {
            return new AspectRatio(null, 1, 1);
        } else if ("original".equals(aspectRatioName)) {
            return new AspectRatio(context.getString(R.string.ucrop_label_original).toUpperCase(), 0, 1);
        } else if ("3x2".equals(aspectRatioName)) {
            return new AspectRatio(null, 3, 2);
        } else if ("4x3".equals(aspectRatioName)) {
            return new AspectRatio(null, 4, 3);
        } else if ("5x3".equals(aspectRatioName)) {
            return new AspectRatio(null, 5, 3);
        } else if ("5x4".equals(aspectRatioName)) {
            return new AspectRatio(null, 5, 4);
        } else if ("7x5".equals(aspectRatioName)) {
            return new AspectRatio(null, 7, 5);
        } else if ("16x9".equals(aspectRatioName)) {
            return new AspectRatio(null, 16, 9);
        } else {
            return new AspectRatio(context.getString(R.string.ucrop_label_original).toUpperCase(), 0, 1);
        }
    }
}
