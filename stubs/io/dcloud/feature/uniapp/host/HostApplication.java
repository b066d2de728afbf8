package io.dcloud.feature.uniapp.host;

import android.app.Application;

import io.dcloud.feature.uniapp.UniSDKEngine;

/**
 * Stand-in for the uni-app host's application: reads the plug-in registry at app start.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            UniSDKEngine.init(this);
        } catch (Exception e) {
            throw new IllegalStateException("The plug-in registry cannot be read", e);
        }
    }
}
