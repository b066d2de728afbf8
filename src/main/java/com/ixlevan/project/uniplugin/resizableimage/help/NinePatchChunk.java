package com.ixlevan.project.uniplugin.resizableimage.help;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The nine-patch chunk that Bitmap.getNinePatchChunk() gives: Android's serialized Res_png_9patch in
 * native byte order, 4 count bytes, the x and y div offsets, then the padding as left, right, top,
 * bottom, ahead of the colours offset, the divs and the colours.
 */
public class NinePatchChunk {
    public final Rect mPaddings = new Rect();

    public static NinePatchChunk deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        NinePatchChunk chunk = new NinePatchChunk();
        buffer.position(12);
        chunk.mPaddings.left = buffer.getInt();
        chunk.mPaddings.right = buffer.getInt();
        chunk.mPaddings.top = buffer.getInt();
        chunk.mPaddings.bottom = buffer.getInt();
        return chunk;
    }
}
