package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer: told the key of a clicked area of the animation.
 */
public interface SVGAClickAreaListener {
    void onClick(String clickKey);
}
