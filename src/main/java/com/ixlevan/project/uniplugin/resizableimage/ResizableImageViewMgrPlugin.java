package com.ixlevan.project.uniplugin.resizableimage;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ResizableImageViewMgrPlugin extends UniModule {
    /**
     * Shared by every component instance and keyed by the url given to setImage. Entries stay
     * until clearCache or clearAllCache removes them. Synchronized, as loader threads put into it.
     */
    static Map<String, NinePatchDrawable> cacheImageMap = Collections.synchronizedMap(new HashMap<>());
    @UniJSMethod(uiThread = false)
    public void clearCache(JSONObject options) {
        String url = options.getString("url");
        cacheImageMap.remove(url);
    }

    @UniJSMethod(uiThread=false)
    public void clearAllCache(JSONObject options) {
        cacheImageMap.clear();
    }

    public Context getContext() {
        return mUniSDKInstance.getContext();
    }

}
