package io.dcloud.feature.uniapp.utils;

import android.util.Log;

/**
 * Stand-in for the uni-app host SDK: its log helper, on Android's log.
 */
public class UniLogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
