package io.dcloud.feature.uniapp;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the uni-app host SDK: at app start it reads the plug-in registry
 * (assets/dcloud_uniplugins.json), knows each module and component by name and starts each
 * hooksClass.
 */
public class UniSDKEngine {
    static final Map<String, Class<?>> modules = new HashMap<>();
    static final Map<String, Class<?>> components = new HashMap<>();

    public static void registerComponent(String name, Class<?> componentClass) {
        components.put(name, componentClass);
    }

    public static void init(Application application) throws Exception {
        JSONObject registry;
        try (InputStream in = application.getAssets().open("dcloud_uniplugins.json")) {
            registry = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object item : registry.getJSONArray("nativePlugins")) {
            JSONObject nativePlugin = (JSONObject) item;
            for (Object p : nativePlugin.getJSONArray("plugins")) {
                JSONObject plugin = (JSONObject) p;
                Class<?> pluginClass = Class.forName(plugin.getString("class"));
                ("component".equals(plugin.getString("type")) ? components : modules).put(plugin.getString("name"), pluginClass);
            }
            String hooksClass = nativePlugin.getString("hooksClass");
            // Only onCreate is called here, while the uni-app host also calls onSubProcessCreate
            // when its sub-processes start.
            if (hooksClass != null) {
                ((UniAppHookProxy) Class.forName(hooksClass).getConstructor().newInstance()).onCreate(application);
            }
        }
    }
}
