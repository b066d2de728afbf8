package com.yalantis.ucrop.model;

/**
 * Stand-in for uCrop's aspect-ratio preset: x:y, where x 0 keeps the source's ratio. The title is
 * shown only by uCrop's own screen.
 */
public class AspectRatio {
    private final float mAspectRatioX;
    private final float mAspectRatioY;

    public AspectRatio(String title, float aspectRatioX, float aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return mAspectRatioX;
    }

    public float getAspectRatioY() {
        return mAspectRatioY;
    }
}
