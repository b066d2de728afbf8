package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app host SDK: the JS callback handed to a plug-in method.
 */
public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
