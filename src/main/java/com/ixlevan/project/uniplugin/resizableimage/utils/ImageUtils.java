/*
 * Builds nine-patch drawables from decoded bitmaps, either returning one or setting it directly as
 * a view's background. Both paths read the bitmap's embedded nine-patch chunk and pass its
 * deserialized paddings to the drawable, and a bitmap without a valid chunk produces nothing.
 */
package com.ixlevan.project.uniplugin.resizableimage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.ixlevan.project.uniplugin.resizableimage.help.NinePatchChunk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {

    public static void setNinePatchImage(Context context,View v, Bitmap bitmap) {
        // A null bitmap, as from a failed decode in setImage, leaves the view unchanged.
        if (bitmap == null) {
            return;
        }

        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {

            NinePatchChunk ninePatchChunk = NinePatchChunk.deserialize(chunk);
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, ninePatchChunk.mPaddings, null);
            v.setBackground(ninePatchDrawable);
        }
    }

    /**
     * Returns null when the path yields no bitmap or the bitmap carries no nine-patch chunk;
     * callers treat null as a failed load.
     */
    public static NinePatchDrawable getNinePatchDrawable(Context context, String path) {
        Bitmap bitmap = ImageUtil.getBitmap(path);
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                NinePatchChunk ninePatchChunk = NinePatchChunk.deserialize(chunk);
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, ninePatchChunk.mPaddings, null);
            }
        }
        return null;
    }


    public static void setImage(Context context,View v, File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Exceptions are only printed, so a missing or unreadable file leaves the view
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            setNinePatchImage(context, v, bitmap);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
