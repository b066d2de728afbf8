package com.ixlevan.project.uniplugin.resizableimage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {
    /**
     * Decodes the image that path names: an http(s) URL from the network, a file: URL or a file path
     * from disk. Returns null when it cannot.
     */
    public static Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try (InputStream in = new URL(path).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
    }
}
