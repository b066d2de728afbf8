/*
 * Checks the ResizableImageView component and its manager module on host pages under Robolectric.
 * A nine-patch PNG set by url becomes the view's background with the chunk's padding, and the
 * decoded image is kept in a static cache keyed by url, so a deleted file still shows. addCache
 * false and the clear calls drop entries, while plain PNGs and missing files leave no background.
 * The cache map must also survive concurrent puts without losing entries.
 */
package uni.UNI534DA40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.ixlevan.project.uniplugin.resizableimage.ResizableImageViewMgrPlugin;
import com.ixlevan.project.uniplugin.resizableimage.help.NinePatchChunk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResizableImageViewTest {
    private HostPage page;

    @Before
    public void setUp() throws Exception {
        page = new HostPage();
        // The cache is static and outlives pages, so entries from earlier tests would otherwise
        // satisfy lookups for files since deleted.
        page.call("ResizableImageViewMgrPlugin", "clearAllCache", "[{}]");
    }

    /** A copy of the example's nine-patch PNG, compiled by aapt. */
    private static String ninePatch() throws Exception {
        File copy = File.createTempFile("bubble", ".9.png");
        // A fresh temp copy per call gives each image its own path and so its own cache key.
        Files.copy(Paths.get("example/bubble.9.png"), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy.getPath();
    }

    /** Sets the image on a new page's component and returns the background it gets. */
    private static Drawable show(String url, String options) throws Exception {
        // A new page means a new component, so its background can only come from this call's load
        // or from the cache.
        HostPage newPage = new HostPage();
        newPage.call("ResizableImageView", "setImage", "[{'url':'" + url + "'" + options + "}]");
        View view = newPage.activity.getInstance().getComponents().get("ResizableImageView").getHostView();
        // Loading ends off this call, so the looper runs until a background appears; after 500 ms
        // a null background means nothing was shown.
        HostPage.idleUntil(() -> view.getBackground() != null, 500);
        return view.getBackground();
    }

    @Test
    public void ninePatchBecomesTheBackgroundWithItsPaddingAndIsCached() throws Exception {
        String url = ninePatch();
        page.call("ResizableImageView", "setImage", "[{'url':'file://" + url + "'}]");
        View view = page.activity.getInstance().getComponents().get("ResizableImageView").getHostView();
        HostPage.idleUntil(() -> view.getBackground() != null, 2000);
        // The component's first message is its onLoadView event with empty data.
        assertEquals("ResizableImageView event onLoadView: {}", page.messages.get(0));
        assertTrue(view.getBackground() instanceof NinePatchDrawable);
        Rect padding = new Rect();
        view.getBackground().getPadding(padding);
        // Rect order is left, top, right, bottom, so the chunk gives 3 left and right and 4 top
        // and bottom.
        assertEquals(new Rect(3, 4, 3, 4), padding);

        // Once the file is deleted, the image can only come from the cache entry that the first
        // load made.
        new File(url).delete();
        assertNotNull(show("file://" + url, ""));
    }

    @Test
    public void addCacheFalseAndTheModuleDropCachedImages() throws Exception {
        String notCached = ninePatch();
        String first = ninePatch();
        String second = ninePatch();
        // All three load, but only first and second are put into the cache.
        assertNotNull(show(notCached, ",'addCache':false"));
        assertNotNull(show(first, ""));
        assertNotNull(show(second, ""));
        new File(notCached).delete();
        new File(first).delete();
        new File(second).delete();

        // The uncached image, now deleted, shows nothing.
        assertNull(show(notCached, ""));
        // clearCache drops only the entry for that url; second keeps showing from the cache until
        // clearAllCache.
        page.call("ResizableImageViewMgrPlugin", "clearCache", "[{'url':'" + first + "'}]");
        assertNull(show(first, ""));
        assertNotNull(show(second, ""));
        page.call("ResizableImageViewMgrPlugin", "clearAllCache", "[{}]");
        assertNull(show(second, ""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadersCachingAtOnceLoseNoEntry() throws Exception {
        // The loader threads of a page's images all put into the one cache.
        NinePatchDrawable drawable = (NinePatchDrawable) show(ninePatch(), ",'addCache':false");
        Field field = ResizableImageViewMgrPlugin.class.getDeclaredField("cacheImageMap");
        field.setAccessible(true);
        // Reflection reaches the static map that all loaders share.
        Map<String, NinePatchDrawable> map = (Map<String, NinePatchDrawable>) field.get(null);
        Thread[] loaders = new Thread[8];
        for (int t = 0; t < loaders.length; t++) {
            String prefix = t + "/";
            // Each thread writes its own keys t/i, so no put replaces another, and the map must
            // end with 8 x 20000 = 160000 entries.
            loaders[t] = new Thread(() -> {
                for (int i = 0; i < 20000; i++) {
                    map.put(prefix + i, drawable);
                }
            });
            loaders[t].start();
        }
        for (Thread loader : loaders) {
            loader.join();
        }
        assertEquals(160000, map.size());
    }

    @Test
    public void plainPngAndMissingFileChangeNothing() throws Exception {
        File plain = File.createTempFile("plain", ".png");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A PNG without a nine-patch chunk is not set as a background, and neither is a path that
        // does not exist.
        assertNull(show(plain.getPath(), ""));
        assertNull(show("/no/such/image.9.png", ""));
    }

    @Test
    public void chunkPaddingIsReadLeftRightTopBottom() {
        ByteBuffer chunk = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
        // Four count bytes, then the two div offsets of 32, then padding 1, 2, 3, 4 in the chunk's
        // left, right, top, bottom order, then the colours offset.
        chunk.put(new byte[]{0, 0, 0, 0}).putInt(32).putInt(32).putInt(1).putInt(2).putInt(3).putInt(4).putInt(32);
        // As Rect(left, top, right, bottom) this is (1, 3, 2, 4), which shows right and top are
        // read in chunk order.
        assertEquals(new Rect(1, 3, 2, 4), NinePatchChunk.deserialize(chunk.array()).mPaddings);
    }
}
