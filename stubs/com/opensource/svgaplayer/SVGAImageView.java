package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

/**
 * Stand-in for SVGAPlayer: plays its SVGADrawable's frames, or a range of them, forwards or
 * reversed, at the movie's fps, reporting each frame to onStep and each loop's end to onRepeat; it
 * loops until it is paused or stopped.
 */
public class SVGAImageView extends ImageView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStep = this::step;
    private SVGACallback mCallback;
    private SVGAVideoEntity mVideo;
    private int mFirst;
    private int mLast;
    private int mFrame;
    private boolean mReverse;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** The drawable has no click areas (its renderer is plain), so no area is ever clicked. */
    public void setOnAnimKeyClickListener(SVGAClickAreaListener clickListener) {
    }

    public void startAnimation() {
        startAnimation(null, false);
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        mHandler.removeCallbacks(mStep);
        if (!(getDrawable() instanceof SVGADrawable)) return;
        mVideo = ((SVGADrawable) getDrawable()).getVideoItem();
        int frames = mVideo.getFrames();
        mFirst = range == null ? 0 : Math.max(0, Math.min(range.getLocation(), frames - 1));
        mLast = range == null ? frames - 1 : Math.max(mFirst, Math.min(frames - 1, mFirst + range.getLength() - 1));
        mReverse = reverse;
        mFrame = reverse ? mLast : mFirst;
        mHandler.post(mStep);
    }

    private void step() {
        if (mCallback != null) mCallback.onStep(mFrame, (mFrame + 1) / (double) mVideo.getFrames());
        boolean loopEnds = mFrame == (mReverse ? mFirst : mLast);
        mFrame = loopEnds ? (mReverse ? mLast : mFirst) : mFrame + (mReverse ? -1 : 1);
        mHandler.postDelayed(mStep, 1000 / mVideo.getFPS());
        // onRepeat may stop the animation, which takes the next step off again.
        if (loopEnds && mCallback != null) mCallback.onRepeat();
    }

    public void pauseAnimation() {
        mHandler.removeCallbacks(mStep);
        if (mCallback != null) mCallback.onPause();
    }

    public void stopAnimation() {
        mHandler.removeCallbacks(mStep);
        if (mCallback != null) mCallback.onFinished();
    }
}
