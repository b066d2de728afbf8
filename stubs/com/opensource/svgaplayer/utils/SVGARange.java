package com.opensource.svgaplayer.utils;

/**
 * Stand-in for SVGAPlayer: the frames to play, from location on, length of them.
 */
public class SVGARange {
    private final int mLocation;
    private final int mLength;

    public SVGARange(int location, int length) {
        mLocation = location;
        mLength = length;
    }

    public int getLocation() {
        return mLocation;
    }

    public int getLength() {
        return mLength;
    }
}
