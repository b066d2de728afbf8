/*
 * Lets the uni-app JS layer crop an image with uCrop. cropImage checks the options and then stores
 * the activity, the options and the callback in fields. startCrop reads those fields, builds uCrop
 * options and launches the crop activity. The result comes back through onActivityResult, which
 * resolves the output Uri to a path with FileUtils and answers the stored callback. Because the
 * request state lives in fields, a second cropImage accepted before the first result arrives
 * replaces the callback that will be answered.
 */
package com.draderel.rl_easy_crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class EasyCropModule extends UniModule {
    private Activity activity;
    /**
     * Options of the latest accepted request. startCrop reads every setting from here, so
     * cropImage must assign it before calling startCrop.
     */
    private JSONObject json;
    /**
     * Callback of the latest accepted request. onActivityResult answers it with a path, an error
     * string or null, and the field is not cleared afterwards.
     */
    private UniJSCallback callback;
    private FileUtils fileUtils;
    private String TAG = EasyCropModule.class.getSimpleName();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                // The output Uri is the file Uri of the cache file built in startCrop, turned into
                // a path string through FileUtils.
                String path = fileUtils.getPathFromUri(activity, resultUri);
                finishWithSuccess(path);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                finishWithError("crop_error", cropError.getLocalizedMessage(), cropError);
            } else {
                // Cancellation and any other result code answer with null, which sets them apart
                // from a path string or an error string.
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        }
    }

    private void finishWithSuccess(final String imagePath) {
        if (this.callback != null) {
            this.callback.invoke(imagePath);
        }
    }

    /**
     * Only the code and the message reach JS, joined by one space, as in "crop_error " followed by
     * the localized message. The Throwable itself is not passed on.
     */
    private void finishWithError(final String errorCode, final String errorMessage, final Throwable error) {
        if (this.callback != null) {
            this.callback.invoke(errorCode + " " + errorMessage);
        }
    }

    /**
     * Validation runs before any field is assigned, so early failures answer through the passed
     * callback and leave earlier state untouched. An exception thrown in the try block is logged
     * and answers through the passed callback as its text.
     */
    @UniJSMethod(uiThread = true)
    public void cropImage(JSONObject options,UniJSCallback callback) {
        try {
            JSONObject returnObject = new JSONObject();

            // Only the presence of the key is checked. A null value makes new File throw, and the
            // catch below reports that exception.
            if (!options.containsKey("source_path")) {
                callback.invoke("The parameter of source_path cannot be empty");
                return;
            }

            File file = new File(options.getString("source_path"));
            if (!file.exists()) {
                callback.invoke("The image file does not exist");
                return;
            }

            // The context is cast to Activity, so a non-Activity context throws here and is
            // reported through the catch.
            activity= (Activity) mUniSDKInstance.getContext();
            fileUtils=new FileUtils();
            this.json = options;
            this.callback = callback;
            // startCrop runs inside the try, so failures while building the options or launching
            // the activity also reach the callback as exception text.
            startCrop();
        }catch (Exception e){
            Log.i(TAG,e.toString());
            if (callback != null) {
                callback.invoke(e.toString());
            }
        }
    }

    /**
     * Every key except source_path is optional. A missing key gives null, and the code below then
     * skips that setting or uses a default.
     */
    private void startCrop(){
        final String sourcePath = json.getString("source_path");
        final Integer maxWidth = json.getInteger("max_width");
        final Integer maxHeight = json.getInteger("max_height");
        final String styleStr = json.getString("crop_style");
        final Double ratioX = json.getDouble("ratio_x");
        final Double ratioY = json.getDouble("ratio_y");
        final String compressFormatStr = json.getString("compress_format");
        final Integer compressQuality = json.getInteger("compress_quality");
        // aspect_ratio_presets is parsed from a JSON string array, e.g. ["square","ratio4x3"]. A
        // null result falls back to the default list below.
        final ArrayList<String> aspectRatioPresets = JSON.parseObject(json.getString("aspect_ratio_presets"), new TypeReference<ArrayList<String>>() {
        });

        File cacheDir = activity.getCacheDir();
        File compressFile;

        // The millisecond timestamp gives each crop its own file in the cache directory. Any
        // compress_format other than "png" gets a .jpg name and JPEG compression.
        if ("png".equals(compressFormatStr)) {
            compressFile = new File(cacheDir, "image_cropper_" + (new Date()).getTime() + ".png");
        } else {
            compressFile = new File(cacheDir, "image_cropper_" + (new Date()).getTime() + ".jpg");
        }

        Uri sourceUri = Uri.fromFile(new File(sourcePath));
        Uri destinationUri = Uri.fromFile(compressFile);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat("png".equals(compressFormatStr) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        // Quality defaults to 90 when compress_quality is absent.
        options.setCompressionQuality(compressQuality != null ? compressQuality : 90);
        if ("circle".equals(styleStr)) {
            options.setCircleDimmedLayer(true);
        }

        // android_ui may be absent. setupUiCustomizedOptions then changes nothing, and
        // init_aspect_ratio below falls back to "original".
        JSONObject androidUiOptions = json.getJSONObject("android_ui");

        setupUiCustomizedOptions(androidUiOptions, options);

        ArrayList<String> presets = aspectRatioPresets;
        if (presets == null) {
            presets = new ArrayList<String>() {
                {
                    add("square");
                    add("ratio3x2");
                    add("original");
                    add("ratio4x3");
                    add("ratio16x9");
                }
            };
        }


        // The index is found by comparing the raw preset key, not the short name. With the default
        // list and no init_aspect_ratio, "original" matches at index 2. With init_aspect_ratio
        // "4x3" nothing matches, because the key is "ratio4x3", so index 0 ("square") is used.
        int defaultPresetIndex = 0;
        String initAspectRatio = androidUiOptions != null ? androidUiOptions.getString("init_aspect_ratio") : null;
        if (initAspectRatio == null) {
            initAspectRatio = "original";
        }
        if (presets != null) {
            ArrayList<AspectRatio> aspectRatios = new ArrayList<>();
            for (int i = 0; i < presets.size(); i++) {
                final String preset = presets.get(i);
                // Null entries add no AspectRatio. If several entries equal init_aspect_ratio, the
                // last one sets the index.
                if (preset != null) {
                    // A key that is not recognised becomes the original ratio instead of being
                    // dropped.
                    aspectRatios.add(CropUtils.parseAspectRatioName(activity, CropUtils.aspectRatioPresetName(preset)));
                    if(preset.equals(initAspectRatio)){
                        defaultPresetIndex=i;
                    }
                }
            }
            options.setAspectRatioOptions(defaultPresetIndex, aspectRatios.toArray(new AspectRatio[]{}));
        }

        UCrop crop = UCrop.of(sourceUri, destinationUri).withOptions(options);

        // A maximum result size is applied only when both max_width and max_height are given; one
        // of them alone is ignored.
        if (maxWidth != null && maxHeight != null) {
            crop.withMaxResultSize(maxWidth, maxHeight);
        }
        // A fixed ratio is set only when both ratio_x and ratio_y are present; for example, 1 and
        // 1 lock the crop to a square.
        if (ratioX != null && ratioY != null) {
            crop.withAspectRatio(ratioX.floatValue(), ratioY.floatValue());
        }

        // The result arrives later in onActivityResult under this same request code.
        activity.startActivityForResult(crop.getIntent(activity), UCrop.REQUEST_CROP);
    }

    /**
     * Each key is applied only when present, so uCrop keeps its own default for anything left out.
     * Colour strings are converted by UniResourceUtils.getColor.
     */
    private void setupUiCustomizedOptions(final JSONObject androidUiOptions, final UCrop.Options options) {
        if (androidUiOptions == null) return;

        final String toolbarTitle = androidUiOptions.getString("toolbar_title");
        final String toolbarColor = androidUiOptions.getString("toolbar_color");
        final String statusBarColor = androidUiOptions.getString("statusbar_color");
        final String toolbarWidgetColor = androidUiOptions.getString("toolbar_widget_color");
        final String backgroundColor = androidUiOptions.getString("background_color");
        final String activeControlsWidgetColor = androidUiOptions.getString("active_controls_widget_color");
        final String dimmedLayerColor = androidUiOptions.getString("dimmed_layer_color");
        final String cropFrameColor = androidUiOptions.getString("crop_frame_color");
        final String cropGridColor = androidUiOptions.getString("crop_grid_color");
        final Integer cropFrameStrokeWidth = androidUiOptions.getInteger("crop_frame_stroke_width");
        final Integer cropGridRowCount = androidUiOptions.getInteger("crop_grid_row_count");
        final Integer cropGridColumnCount = androidUiOptions.getInteger("crop_grid_column_count");
        final Integer cropGridStrokeWidth = androidUiOptions.getInteger("crop_grid_stroke_width");

        final Boolean showCropGrid = androidUiOptions.getBoolean("show_crop_grid");
        final Boolean showCropFrame = androidUiOptions.getBoolean("show_crop_frame");
        final Boolean lockAspectRatio = androidUiOptions.getBoolean("lock_aspect_ratio");
        final Boolean hideBottomControls = androidUiOptions.getBoolean("hide_bottom_controls");

        if (toolbarTitle != null) {
            options.setToolbarTitle(toolbarTitle);
        }
        if (toolbarColor != null) {
            options.setToolbarColor(UniResourceUtils.getColor(toolbarColor));
        }
        // Without statusbar_color, the status bar takes the toolbar colour darkened by
        // CropUtils.darkenColor, which scales its brightness by 0.8.
        if (statusBarColor != null) {
            options.setStatusBarColor(UniResourceUtils.getColor(statusBarColor));
        } else if (toolbarColor != null) {
            options.setStatusBarColor(CropUtils.darkenColor(UniResourceUtils.getColor(toolbarColor)));
        }

        if (toolbarWidgetColor != null) {
            options.setToolbarWidgetColor(UniResourceUtils.getColor(toolbarWidgetColor));
        }
        if (backgroundColor != null) {
            options.setRootViewBackgroundColor(UniResourceUtils.getColor(backgroundColor));
        }
        if (activeControlsWidgetColor != null) {
            options.setActiveControlsWidgetColor(UniResourceUtils.getColor(activeControlsWidgetColor));
        }
        if (dimmedLayerColor != null) {
            options.setDimmedLayerColor(UniResourceUtils.getColor(dimmedLayerColor));
        }
        if (cropFrameColor != null) {
            options.setCropFrameColor(UniResourceUtils.getColor(cropFrameColor));
        }
        if (cropGridColor != null) {
            options.setCropGridColor(UniResourceUtils.getColor(cropGridColor));
        }
        if (cropFrameStrokeWidth != null) {
            options.setCropFrameStrokeWidth(cropFrameStrokeWidth);
        }
        if (cropGridRowCount != null) {
            options.setCropGridRowCount(cropGridRowCount);
        }
        if (cropGridColumnCount != null) {
            options.setCropGridColumnCount(cropGridColumnCount);
        }
        if (cropGridStrokeWidth != null) {
            options.setCropGridStrokeWidth(cropGridStrokeWidth);
        }
        if (showCropGrid != null) {
            options.setShowCropGrid(showCropGrid);
        }
        if (showCropFrame != null) {
            options.setShowCropFrame(showCropFrame);
        }
        // The flag is inverted: lock_aspect_ratio true turns free-style cropping off, and false
        // turns it on.
        if (lockAspectRatio != null) {
            options.setFreeStyleCropEnabled(!lockAspectRatio);
        }
        if (hideBottomControls != null) {
            options.setHideBottomControls(hideBottomControls);
        }
    }
}
