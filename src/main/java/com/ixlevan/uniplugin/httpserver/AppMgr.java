package com.ixlevan.uniplugin.httpserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds the options of the last startServer call.
 */
public class AppMgr {
    public static JSONObject startServerOptions;
}
