package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Size;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for SVGAPlayer's parser: reads a movie (a zip holding movie.spec, whose "movie" gives
 * viewBox width and height, fps and frames) off the calling thread and answers on the main thread.
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser sShared = new SVGAParser();
    private Handler mMainHandler;

    public static final class Companion {
        public SVGAParser shareParser() {
            return sShared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void init(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
    }

    /**
     * This stub ignores cacheKey, and decode reads only a zip's movie.spec. SVGAPlayer uses the
     * key for its cache and also decodes the deflated protobuf files of format 2.x, together with
     * their images.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        new Thread(() -> answer(inputStream, closeInputStream, callback)).start();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            try {
                answer(url.openStream(), true, callback);
            } catch (IOException e) {
                mMainHandler.post(callback::onError);
            }
        }).start();
    }

    private void answer(InputStream inputStream, boolean close, ParseCompletion callback) {
        try {
            SVGAVideoEntity video = decode(inputStream);
            mMainHandler.post(() -> callback.onComplete(video));
        } catch (Exception e) {
            mMainHandler.post(callback::onError);
        } finally {
            if (close) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static SVGAVideoEntity decode(InputStream inputStream) throws Exception {
        ZipInputStream zip = new ZipInputStream(inputStream);
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            if (!"movie.spec".equals(entry.getName())) continue;
            JSONObject movie = new JSONObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("movie");
            JSONObject viewBox = movie.getJSONObject("viewBox");
            int fps = movie.getInt("fps");
            int frames = movie.getInt("frames");
            if (fps <= 0 || frames <= 0) throw new IllegalArgumentException("A movie needs fps and frames");
            return new SVGAVideoEntity(new Size(viewBox.getInt("width"), viewBox.getInt("height")), fps, frames);
        }
        throw new IllegalArgumentException("No movie.spec in the file");
    }
}
