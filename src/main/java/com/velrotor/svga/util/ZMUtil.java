package com.velrotor.svga.util;

/**
 * The plug-in's switch, turned on by the app-start hook.
 */
public class ZMUtil {
    public static final ZMUtil INSTANCE = new ZMUtil();
    private boolean enable;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
