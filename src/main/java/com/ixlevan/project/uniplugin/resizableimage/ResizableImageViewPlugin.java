/*
 * Hosts a plain View whose background shows a nine-patch image chosen from script. setImage looks
 * the url up in the cache shared with ResizableImageViewMgrPlugin. On a miss, a worker thread
 * decodes the image through ImageUtils and may store it in that cache. Results reach the View
 * through updateImage, which posts to the UI thread of the hosting Activity, and latestParams
 * keeps slower loads for older requests from overwriting a newer one.
 */
package com.ixlevan.project.uniplugin.resizableimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixlevan.project.uniplugin.resizableimage.utils.ImageUtils;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.HashMap;
import java.util.Map;

public class ResizableImageViewPlugin extends UniComponent<View> {

    /**
     * Created in initComponentHostView; updateImage does nothing while it is still null.
     */
    private View view;
    /**
     * Volatile so the loader thread sees the newest request written on the UI thread; compared by
     * identity, not content.
     */
    private volatile JSONObject latestParams;

    public ResizableImageViewPlugin(UniSDKInstance instance, AbsVContainer parent, int ref, AbsComponentData basicComponentData) {
        super(instance, parent, ref, basicComponentData);
    }

    public ResizableImageViewPlugin(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        view= new View(context);
        // Fires only if the script registered onLoadView, and the event map is empty because no
        // detail is passed.
        callbackEvent("onLoadView", null);
        return view;
    }

    /**
     * A cache hit applies the drawable at once. A miss decodes on a background thread and applies
     * the drawable when decoding finishes, unless a later setImage call came first.
     */
    @UniJSMethod(uiThread = true)
    public void setImage(JSONObject params) {
        // Set before the cache check, so a hit also makes any load still running for an earlier
        // call stale.
        latestParams = params;
        String url = params.getString("url");
        NinePatchDrawable drawable = ResizableImageViewMgrPlugin.cacheImageMap.get(url);
        if (drawable != null) {
            updateImage(drawable);
        } else {
            // Load the image off the UI thread, then optionally cache it
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NinePatchDrawable loaded = ImageUtils.getNinePatchDrawable(getContext(), url);
                    if (loaded != null) {
                        // If setImage ran again, even with the same url, this result is not shown,
                        // though it is still cached below.
                        if (params == latestParams) {
                            updateImage(loaded);
                        }
                        Boolean cacheFlag = params.getBoolean("addCache");
                        // A missing addCache flag counts as true, and nothing is cached after a
                        // failed decode, so the next call tries again.
                        boolean addCache = (cacheFlag == null ? true : cacheFlag);
                        if (addCache) {
                            ResizableImageViewMgrPlugin.cacheImageMap.put(url, loaded);
                        }
                    }
                }
            }).start();
        }
    }

    private void updateImage(final NinePatchDrawable ninePatchDrawable) {
        // When the context is not an Activity there is no UI thread to post to, and the image is
        // dropped.
        Activity activity = getActivity();
        if (activity != null) {
            if (view != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackground(ninePatchDrawable);
                    }
                });
            }
        }
    }

    @Override
    public Context getContext() {
        return mUniSDKInstance.getContext();
    }


    private Activity getActivity() {
        Context context = getContext();
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }


    /**
     * Scans the registered event names so unregistered events are never fired; a non-null detail
     * is wrapped under the key detail.
     */
    void callbackEvent(String eventName, Map detail) {
        boolean registered = false;
        int l = getEvents().size();
        for (int k = 0; k < l; k++) {
            if (getEvents().get(k).equals(eventName)) {
                registered = true;
                break;
            }
        }
        if (registered) {
            Map<String, Object> event = new HashMap<String, Object>();
            if (detail != null) {
                event.put("detail", detail);
            }
            fireEvent(eventName, event);
        }
    }
}
