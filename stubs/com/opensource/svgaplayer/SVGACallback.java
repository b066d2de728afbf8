package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer: what SVGAImageView reports of its playback.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
