/*
 * Exposes an SVGA player view to uni-app JS as a component. The framework builds the host view
 * through initComponentHostView, and each JS method hands its arguments to that view, or to the
 * image view inside it for pause and stop. The component keeps no state of its own: the decoded
 * movie, callbacks, loop count and step switch all sit on the host view.
 */
package com.velrotor.svga;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

/**
 * The svga_player_view component: each JS method goes to its VelrotorSvgaPlayerView.
 */
public class VelrotorSvgaPlayerComponent extends UniComponent<VelrotorSvgaPlayerView> {

    public VelrotorSvgaPlayerComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected VelrotorSvgaPlayerView initComponentHostView(Context context) {
        return new VelrotorSvgaPlayerView(context);
    }

    @UniJSMethod
    public void decodeFromPath(String svgaPath, UniJSCallback jsCallback) {
        // The callback gets one {type} answer per decode, onComplete on success or onError on
        // failure, as the tests on this component expect.
        getHostView().decodeFromPath(svgaPath, jsCallback);
    }

    @UniJSMethod
    public void decodeFromURL(String svgaUrl, UniJSCallback jsCallback) {
        getHostView().decodeFromURL(svgaUrl, jsCallback);
    }

    @UniJSMethod
    public void setSVGACallback(UniJSCallback jsCallback) {
        getHostView().setSVGACallback(jsCallback);
    }

    @UniJSMethod
    public void setEnableStepCallback(boolean enableStepCallback) {
        // Frame and percentage step events are only sent to the SVGA callback while this is on.
        getHostView().setEnableStepCallback(enableStepCallback);
    }

    @UniJSMethod
    public void setLoops(int loops) {
        getHostView().setLoops(loops);
    }

    @UniJSMethod
    public void setGravity(int gravity) {
        getHostView().setGravity(gravity);
    }

    @UniJSMethod
    public void startAnimation(JSONObject range) {
        // range may be null, which plays the whole movie, or carry location, length and reverse to
        // play part of it.
        getHostView().startAnimation(range);
    }

    @UniJSMethod
    public void pauseAnimation() {
        // Pause and stop act on the inner image view directly rather than through a host view
        // method.
        getHostView().getSVGAImageView().pauseAnimation();
    }

    @UniJSMethod
    public void stopAnimation() {
        getHostView().getSVGAImageView().stopAnimation();
    }
}
