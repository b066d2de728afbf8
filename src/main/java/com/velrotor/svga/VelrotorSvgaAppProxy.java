/*
 * Runs at application start to register the svga_player_view component, initialize the shared SVGA
 * parser with the application, and enable ZMUtil.
 */
package com.velrotor.svga;

import android.app.Application;

import com.opensource.svgaplayer.SVGAParser;
import com.velrotor.svga.util.ZMUtil;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;

public class VelrotorSvgaAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
        // A registration failure is only printed, so the parser setup below still runs.
        try {
            UniSDKEngine.registerComponent("svga_player_view", VelrotorSvgaPlayerComponent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SVGAParser.Companion.shareParser().init(application);
        ZMUtil.INSTANCE.setEnable(true);
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }

}
