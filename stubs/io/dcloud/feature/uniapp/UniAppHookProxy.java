package io.dcloud.feature.uniapp;

import android.app.Application;

/**
 * Stand-in for the uni-app host SDK: a hooksClass of the plug-in registry, started with the app.
 */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
