/*
 * Hosts an SVGA animation player inside a frame layout and connects it to UniJSCallback handlers.
 * A decode call, from a local file or a URL, stores the parsed video and a fresh dynamic entity,
 * resizes the inner image view to the video's aspect ratio and reports onComplete or onError to
 * that call's own callback. startAnimation then plays the stored video, either whole or within a
 * frame range, optionally reversed. After setSVGACallback has run, clicks, finish, pause, repeat
 * and optional per-step progress go to the callback it was given, and a limit set with setLoops
 * stops playback after that many repeats.
 */
package com.velrotor.svga;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAClickAreaListener;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.SVGARange;
import com.velrotor.svga.util.CallbackUtil;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * onClick回调SVGClickAreaId
 * 进度回调: onStepFrame 和 onStepPercentage
 *
 */

public class VelrotorSvgaPlayerView extends FrameLayout implements SVGAClickAreaListener, SVGACallback {

	// Declare
	
    private SVGAImageView mSVGAImageView = null;
    /**
     * Receives player events; it stays null and the view is not registered as a listener until
     * setSVGACallback runs.
     */
    private UniJSCallback mSVGACallback = null;
    /**
     * Set only by a successful decode; startAnimation does nothing while this or the dynamic
     * entity is null.
     */
    private SVGAVideoEntity mSVGAVideoEntity = null;
    private SVGADynamicEntity mSVGADynamicEntity = null;
    private boolean enableStepCallback = false;
    /**
     * Repeat limit; zero or negative means this view never stops playback itself.
     */
    private int mLoopTotal = 0;
    private int mLoopCount = 0;
    /**
     * Kept so that every later resize can reapply the same gravity.
     */
    private int mGravity = Gravity.CENTER;

	// Constructor
	
    public VelrotorSvgaPlayerView(Context context) {
    	this(context, null);
    }

    public VelrotorSvgaPlayerView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }

	public VelrotorSvgaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        // Initial
        mSVGAImageView = new SVGAImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = mGravity;
        mSVGAImageView.setLayoutParams(params);
        addView(mSVGAImageView);
	}

	public SVGAImageView getSVGAImageView() {
    	return mSVGAImageView;
    }

	public SVGADynamicEntity getSVGADynamicEntity() {
    	return mSVGADynamicEntity;
    }

    /**
     * 解码本地svga
     * @param svgaPath
     * @param jsCallback
     */
    public void decodeFromPath(String svgaPath, final UniJSCallback jsCallback) {
        // Decode from local path
        try {
            // A missing or unreadable file throws here, before parsing starts, and is reported
            // through the catch as onError with the exception message.
            FileInputStream fis = new FileInputStream(new File(svgaPath));
            SVGAParser.Companion.shareParser().decodeFromInputStream(fis, svgaPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
					// Success
                    mSVGAVideoEntity = svgaVideoEntity;
                    // Replaced on every successful decode, so changes made through
                    // getSVGADynamicEntity before a new decode are lost.
                    mSVGADynamicEntity = new SVGADynamicEntity();
                    // Recomputes the image height for the new video's size.
                    setGravity(mGravity);
                    CallbackUtil.onCallback("onComplete", null, jsCallback);
				}
                @Override
                public void onError() {
                	// Failure
                    CallbackUtil.onCallback("onError", null, jsCallback);
				}
			}, true);
        } catch (Exception e) {
            e.printStackTrace();
			CallbackUtil.onCallback("onError", e.getMessage(), jsCallback);
        }
    }

	/**
	 * 解码网络svga
	 * @param svgaUrl
	 * @param jsCallback
	 */
	public void decodeFromURL(String svgaUrl, final UniJSCallback jsCallback) {
		// Decode from url
		try {
			// Only a malformed URL is caught below; download or parse failures arrive through
			// onError.
			SVGAParser.Companion.shareParser().decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity svgaVideoEntity) {
					// Success
					mSVGAVideoEntity = svgaVideoEntity;
					mSVGADynamicEntity = new SVGADynamicEntity();
					setGravity(mGravity);
					CallbackUtil.onCallback("onComplete", null, jsCallback);
				}
				@Override
				public void onError() {
					// Failure
					CallbackUtil.onCallback("onError", null, jsCallback);
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
			CallbackUtil.onCallback("onError", e.getMessage(), jsCallback);
		}
	}

    public void setGravity(int gravity) {
        mGravity = gravity;
        if (mSVGAImageView == null ) return;

		FrameLayout.LayoutParams svgaImageLayoutParams = (FrameLayout.LayoutParams) mSVGAImageView.getLayoutParams();
		if (mSVGAVideoEntity != null) {
			// Scales the video to the measured width, e.g. 750x1334 in a 375 px view gives ratio
			// 2.0 and height 667. Before layout the width is 0; onSizeChanged sizes it again then.
			double ratio = mSVGAVideoEntity.getVideoSize().getWidth() * 1.0 / getMeasuredWidth();
			svgaImageLayoutParams.height = (int) (mSVGAVideoEntity.getVideoSize().getHeight()/ratio);
		}
		svgaImageLayoutParams.gravity = mGravity;
		mSVGAImageView.setLayoutParams(svgaImageLayoutParams);
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posted to run after this layout pass.
		if (w != oldw) post(() -> setGravity(mGravity));
	}

    public void setSVGACallback(UniJSCallback svgaCallback) {
		mSVGACallback = svgaCallback;
		// The same view handles both click areas and animation events, and forwards each one to
		// the stored callback.
		mSVGAImageView.setOnAnimKeyClickListener(this);
		mSVGAImageView.setCallback(this);
    }

    public void setEnableStepCallback(boolean enableStepCallback) {
        this.enableStepCallback = enableStepCallback;
    }

    public void setLoops(int loopTotal) {
        mLoopTotal = loopTotal;
    }

	/**
	 * 播放动画
	 * @param range location=0,length=10
	 */
	public void startAnimation(JSONObject range) {
        // Reset before the early return, so the repeat count starts from zero on every call.
        mLoopCount = 0;
        if (mSVGAVideoEntity == null || mSVGADynamicEntity == null) return;
        SVGADrawable drawable = new SVGADrawable(mSVGAVideoEntity, mSVGADynamicEntity);
        mSVGAImageView.setImageDrawable(drawable);
        if (range != null) {
        	SVGARange svgaRange = null;
			// The range is used only when both keys are present; otherwise it stays null. reverse
			// is still read and is false when absent, e.g.
			// {"location":5,"length":10,"reverse":true} gives SVGARange(5,10) played in reverse.
			if (range.containsKey("location") && range.containsKey("length")) {
				int location = range.getIntValue("location");
				int length = range.getIntValue("length");
				svgaRange = new SVGARange(location, length);
			}
        	boolean reverse = range.getBooleanValue("reverse");
            mSVGAImageView.startAnimation(svgaRange, reverse);
		} else {
        	// No range object means the library's default full playback.
        	mSVGAImageView.startAnimation();
		}
    }

	@Override
	public void onClick(String clickKey) {
		CallbackUtil.onKeepAliveCallback("onClick", clickKey, mSVGACallback);
	}

	@Override
	public void onFinished() {
		CallbackUtil.onKeepAliveCallback("onFinished", null, mSVGACallback);
	}

	@Override
	public void onPause() {
		CallbackUtil.onKeepAliveCallback("onPause", null, mSVGACallback);
	}

	@Override
	public void onRepeat() {
    	// Callback
		CallbackUtil.onKeepAliveCallback("onRepeat", null, mSVGACallback);
		// Stat
        if (mLoopTotal > 0) {
            mLoopCount++;
            // With a limit of 3, the third repeat stops playback. The onRepeat event has already
            // been sent, and the count is cleared for the next run.
            if (mLoopCount == mLoopTotal) {
                mSVGAImageView.stopAnimation();
                mLoopCount = 0;
            }
        }
	}

	@Override
	public void onStep(int frame, double percentage) {
    	if (!enableStepCallback) return;
		// Each step sends two separate events, first the frame and then the percentage.
		CallbackUtil.onKeepAliveCallback("onStepFrame", frame, mSVGACallback);
		CallbackUtil.onKeepAliveCallback("onStepPercentage", percentage, mSVGACallback);
	}

}
