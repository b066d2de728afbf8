package com.opensource.svgaplayer;

import android.util.Size;

/**
 * Stand-in for SVGAPlayer: a decoded movie, its size, frame rate and frame count.
 */
public class SVGAVideoEntity {
    private final Size mVideoSize;
    private final int mFPS;
    private final int mFrames;

    SVGAVideoEntity(Size videoSize, int fps, int frames) {
        mVideoSize = videoSize;
        mFPS = fps;
        mFrames = frames;
    }

    public Size getVideoSize() {
        return mVideoSize;
    }

    public int getFPS() {
        return mFPS;
    }

    public int getFrames() {
        return mFrames;
    }
}
