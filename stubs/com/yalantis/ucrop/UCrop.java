package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

/**
 * Stand-in for uCrop (the served com.yalantis:ucrop 2.2.0 lacks setters that the crop module calls):
 * builds the intent of the crop screen, UCropActivity, and reads its result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(mCropOptionsBundle);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** The crop screen's settings, kept in the intent's extras. */
    public static class Options {
        static final String EXTRA_COMPRESSION_FORMAT_NAME = "com.yalantis.ucrop.CompressionFormatName";
        static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";

        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int quality) {
            mOptionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", isCircle);
        }

        /** The selected preset is the one that the screen crops to. */
        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatio) {
            // This stub puts only the selected preset's x and y into the bundle, as
            // withAspectRatio would. uCrop instead stores the whole list and the index, and its
            // screen lets the user switch between the presets.
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_X, aspectRatio[selectedByDefault].getAspectRatioX());
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, aspectRatio[selectedByDefault].getAspectRatioY());
        }

        public void setToolbarTitle(String text) {
            mOptionBundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", text);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        public void setRootViewBackgroundColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", color);
        }

        public void setActiveControlsWidgetColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color);
        }

        public void setDimmedLayerColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.DimmedLayerColor", color);
        }

        public void setCropFrameColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.CropFrameColor", color);
        }

        public void setCropGridColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.CropGridColor", color);
        }

        public void setCropFrameStrokeWidth(int width) {
            mOptionBundle.putInt("com.yalantis.ucrop.CropFrameStrokeWidth", width);
        }

        public void setCropGridRowCount(int count) {
            mOptionBundle.putInt("com.yalantis.ucrop.CropGridRowCount", count);
        }

        public void setCropGridColumnCount(int count) {
            mOptionBundle.putInt("com.yalantis.ucrop.CropGridColumnCount", count);
        }

        public void setCropGridStrokeWidth(int width) {
            mOptionBundle.putInt("com.yalantis.ucrop.CropGridStrokeWidth", width);
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", show);
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", show);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enabled);
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }
    }
}
