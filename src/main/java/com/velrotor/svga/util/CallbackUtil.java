package com.velrotor.svga.util;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Sends {type, data} to a JS callback; nothing when there is no callback.
 */
public class CallbackUtil {
    public static void onCallback(String type, Object data, UniJSCallback callback) {
        if (callback != null) {
            callback.invoke(event(type, data));
        }
    }

    /** For a callback that receives many events: it stays alive after this one. */
    public static void onKeepAliveCallback(String type, Object data, UniJSCallback callback) {
        if (callback != null) {
            callback.invokeAndKeepAlive(event(type, data));
        }
    }

    private static JSONObject event(String type, Object data) {
        JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("data", data);
        return event;
    }
}
