package io.dcloud.feature.uniapp;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the uni-app host SDK: one page of the host activity. It creates the plug-ins the page
 * calls, calls their JS methods with JSON arguments, and hands callback results and events to its
 * listener.
 */
public class UniSDKInstance {
    /** Receives what the plug-ins send to JS: from is "plugin.method" or "component event name". */
    public interface Listener {
        void onMessage(String from, Object data);
    }

    private final Context mContext;
    private final LinearLayout mPage;
    private final Map<String, UniModule> mModules = new HashMap<>();
    private final Map<String, UniComponent<?>> mComponents = new HashMap<>();
    private Listener mListener = (from, data) -> System.out.println(from + ": " + JSON.toJSONString(data));

    public UniSDKInstance(Context context, LinearLayout page) {
        mContext = context;
        mPage = page;
    }

    public Context getContext() {
        return mContext;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void emit(String from, Object data) {
        mListener.onMessage(from, data);
    }

    public Map<String, UniComponent<?>> getComponents() {
        return mComponents;
    }

    /**
     * Calls the @UniJSMethod method of the plug-in registered under name. The JSON arguments fill the
     * parameters in order; each UniJSCallback parameter gets a callback to the listener instead. A
     * component is created with its host view, listening to events, at its first call.
     */
    public Object call(String name, String method, JSONArray args, List<String> events) throws Exception {
        Object plugin = plugin(name, events);
        for (Method m : plugin.getClass().getMethods()) {
            if (!m.getName().equals(method) || !m.isAnnotationPresent(UniJSMethod.class)) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == UniJSCallback.class) {
                    values[i] = callback(name + "." + method);
                } else {
                    values[i] = TypeUtils.castToJavaBean(args != null && next < args.size() ? args.get(next++) : null, types[i]);
                }
            }
            return m.invoke(plugin, values);
        }
        throw new NoSuchMethodException(name + "." + method);
    }

    private Object plugin(String name, List<String> events) throws Exception {
        if (mModules.containsKey(name)) return mModules.get(name);
        if (mComponents.containsKey(name)) return mComponents.get(name);
        Class<?> moduleClass = UniSDKEngine.modules.get(name);
        if (moduleClass != null) {
            UniModule module = (UniModule) moduleClass.getConstructor().newInstance();
            module.mUniSDKInstance = this;
            mModules.put(name, module);
            return module;
        }
        Class<?> componentClass = UniSDKEngine.components.get(name);
        if (componentClass == null) throw new ClassNotFoundException("No plug-in named " + name);
        UniComponent<?> component = (UniComponent<?>) componentClass
                .getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                .newInstance(this, null, new AbsComponentData(name, events));
        // Each component takes an even share of the page's height.
        mPage.addView(component.createView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mComponents.put(name, component);
        return component;
    }

    private UniJSCallback callback(String from) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                emit(from, data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                emit(from, data);
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UniModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
