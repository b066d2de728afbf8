/*
 * Drives EasyCropModule.cropImage on a host page under Robolectric, runs the crop screen it opens
 * for a result, and checks the image at the path the callback receives: its size, ratio and
 * format. It also checks the answers for a missing source, a file that is not an image and a
 * cancel. The CropUtils helpers for preset names, ratio parsing and colour darkening are checked
 * directly.
 */
package uni.UNI534DA40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.draderel.rl_easy_crop.CropUtils;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EasyCropModuleTest {
    private HostPage page;
    private File photo;

    @Before
    public void setUp() throws Exception {
        page = new HostPage();
        photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is 120x80, a 3:2 ratio, so a crop that keeps the ratio yields 120x80 and a
            // 1:2 crop yields 40x80.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Crops the photo with the options and returns the decoded bounds of the path that JS gets. */
    private BitmapFactory.Options crop(String options) throws Exception {
        // Clearing first makes the callback's path message 0 for every crop in a test.
        page.messages.clear();
        // The photo path is spliced into single-quoted JSON, which HostPage.call parses into the
        // args array.
        page.call("EasyCropModule", "cropImage", "[{'source_path':'" + photo + "'," + options + "}]");
        runCropScreen();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read, which is enough for the width, height
        // and mime type.
        BitmapFactory.decodeFile((String) page.data(0), bounds);
        return bounds;
    }

    /** Runs the screen that the module opened, as Android would, and hands its result back. */
    private void runCropScreen() {
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // The module opens the crop screen with request code 69, and the test pins that value.
        assertEquals(69, started.requestCode);
        // Building with setup runs the screen through its start-up. Whatever result code and
        // intent it has set by then is handed back to the page as Android would deliver an
        // activity result.
        Activity screen = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        shadowOf(page.activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void cropsToTheChosenRatioWithinTheMaxSizeInTheChosenFormat() throws Exception {
        BitmapFactory.Options bounds = crop("'compress_format':'png','max_width':60,'max_height':60,"
                + "'android_ui':{'init_aspect_ratio':'ratio16x9','toolbar_color':'#3F51B5','lock_aspect_ratio':true}");
        assertEquals("image/png", bounds.outMimeType);
        // A 16:9 crop limited to 60 px wide is 60 by 60*9/16 = 33.75 px, which comes out as 34.
        assertEquals(60, bounds.outWidth);
        assertEquals(34, bounds.outHeight);

        // The default presets start at "original", which keeps the photo's ratio; JPEG is the default.
        bounds = crop("'max_width':60");
        assertEquals("image/jpeg", bounds.outMimeType);
        // With only max_width set, the crop keeps the photo's full 120x80.
        assertEquals(120, bounds.outWidth);
        assertEquals(80, bounds.outHeight);

        bounds = crop("'ratio_x':1,'ratio_y':2");
        // A 1:2 ratio on the 120x80 photo is bounded by the height: 80/2 = 40 wide.
        assertEquals(40, bounds.outWidth);
        assertEquals(80, bounds.outHeight);
    }

    @Test
    public void missingSourceAnswersWithoutOpeningTheScreen() throws Exception {
        // Both calls answer at once through the callback, in call order, as messages 0 and 1, and
        // neither one starts the crop screen.
        page.call("EasyCropModule", "cropImage", "[{}]");
        page.call("EasyCropModule", "cropImage", "[{'source_path':'/no/such/photo.png'}]");
        assertEquals("The parameter of source_path cannot be empty", page.data(0));
        assertEquals("The image file does not exist", page.data(1));
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());
    }

    @Test
    public void errorAndCancelReachTheCallback() throws Exception {
        File notAnImage = File.createTempFile("notes", ".txt");
        Files.write(notAnImage.toPath(), "text".getBytes());
        // A text file passes the existence check, so the screen does open. Its error result then
        // reaches JS prefixed with crop_error.
        page.call("EasyCropModule", "cropImage", "[{'source_path':'" + notAnImage + "'}]");
        runCropScreen();
        assertEquals("crop_error The source is not an image", page.data(0));

        page.call("EasyCropModule", "cropImage", "[{'source_path':'" + photo + "'}]");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // The cancel is handed back without running the screen, and no data is attached; JS then
        // receives null as message 1.
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(page.data(1));
    }

    @Test
    public void cropUtilsRules() {
        assertEquals("16x9", CropUtils.aspectRatioPresetName("ratio16x9"));
        // Only known preset names map to labels; an unknown one such as ratio2x1 falls back to
        // original.
        assertEquals("original", CropUtils.aspectRatioPresetName("ratio2x1"));
        AspectRatio ratio = CropUtils.parseAspectRatioName(page.activity, "7x5");
        assertEquals(7f / 5, ratio.getAspectRatioX() / ratio.getAspectRatioY(), 0.001);
        // A null name yields a ratio whose X is 0.
        assertEquals(0, CropUtils.parseAspectRatioName(page.activity, null).getAspectRatioX(), 0);
        // White goes from 255 to 204 in each channel, 80% of its value.
        assertEquals(Color.rgb(204, 204, 204), CropUtils.darkenColor(Color.WHITE));
    }
}
