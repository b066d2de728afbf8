package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the uni-app host SDK: the base of a component, whose host view the host creates and
 * whose events go to the page when it listens to them.
 */
public abstract class UniComponent<T extends View> {
    protected UniSDKInstance mUniSDKInstance;
    private final AbsComponentData mData;
    private T mHost;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, int type, AbsComponentData data) {
        this(instance, parent, data);
    }

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData data) {
        mUniSDKInstance = instance;
        mData = data;
    }

    protected abstract T initComponentHostView(Context context);

    public T createView() {
        mHost = initComponentHostView(getContext());
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public Context getContext() {
        return mUniSDKInstance.getContext();
    }

    public List<String> getEvents() {
        return mData.events;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mUniSDKInstance.emit(mData.type + " event " + type, params);
    }
}
