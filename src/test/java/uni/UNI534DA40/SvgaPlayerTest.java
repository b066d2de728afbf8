/*
 * Plays a tiny SVGA movie through the svga_player_view component on a host page and checks what JS
 * hears: the decode answer, the image height that follows the movie's aspect, and the playback
 * events from the callback set by setSVGACallback. setUp writes a zip holding only a movie.spec of
 * 300x150 at 20 fps with 10 frames. It decodes that file, waits for the answer and then registers
 * the callback, so message 0 is the decode answer and the events that follow carry the EVENT
 * prefix.
 */
package uni.UNI534DA40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup.LayoutParams;

import com.alibaba.fastjson.JSONObject;
import com.velrotor.svga.VelrotorSvgaPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SvgaPlayerTest {
    /**
     * Messages from the setSVGACallback callback begin with this prefix, which is how events()
     * picks them out.
     */
    private static final String EVENT = "svga_player_view.setSVGACallback: ";
    private HostPage page;
    private File movie;

    @Before
    public void setUp() throws Exception {
        page = new HostPage();
        movie = File.createTempFile("movie", ".svga");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(movie))) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            // A spec without images is enough for sizing and frame counting, and 300x150 gives a
            // 2:1 aspect.
            zip.write("{'movie':{'viewBox':{'width':300,'height':150},'fps':20,'frames':10}}".getBytes(StandardCharsets.UTF_8));
        }
        // The component is known by the name that the app-start hook registered.
        page.call("svga_player_view", "decodeFromPath", "['" + movie + "']");
        HostPage.idleUntil(() -> !page.messages.isEmpty(), 2000);
        page.call("svga_player_view", "setSVGACallback", "[]");
    }

    /** The types and data of the playback events, as "type data". */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (String message : page.messages) {
            if (message.startsWith(EVENT)) {
                JSONObject event = JSONObject.parseObject(message.substring(EVENT.length()));
                // Missing data prints as null, so events read like "onFinished null".
                events.add(event.getString("type") + " " + event.get("data"));
            }
        }
        return events;
    }

    private void play(String range) throws Exception {
        page.call("svga_player_view", "startAnimation", "[" + range + "]");
        // Waits up to 3 s of looper time for the finish event.
        HostPage.idleUntil(() -> events().contains("onFinished null"), 3000);
    }

    @Test
    public void decodedMovieSizesTheImageAndABadFileAnswersOnError() throws Exception {
        assertEquals("svga_player_view.decodeFromPath: {\"type\":\"onComplete\"}", page.messages.get(0));
        VelrotorSvgaPlayerView view = (VelrotorSvgaPlayerView) page.activity.getInstance().getComponents().get("svga_player_view").getHostView();
        assertTrue(view.getMeasuredWidth() > 0);
        // A 2:1 movie gives the image a height of half the view's measured width.
        assertEquals(view.getMeasuredWidth() / 2, view.getSVGAImageView().getLayoutParams().height);

        // A movie decoded before its view is laid out is sized once the view is.
        VelrotorSvgaPlayerView early = new VelrotorSvgaPlayerView(page.activity);
        // With no callback the decode answer goes nowhere. The image's height leaves MATCH_PARENT
        // once decoding is done, but it stays 0 until the view is laid out.
        early.decodeFromPath(movie.getPath(), null);
        HostPage.idleUntil(() -> early.getSVGAImageView().getLayoutParams().height != LayoutParams.MATCH_PARENT, 2000);
        page.activity.addContentView(early, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only after the view is added to the page and measured does the height become positive.
        HostPage.idleUntil(() -> early.getSVGAImageView().getLayoutParams().height > 0, 500);
        assertTrue(early.getMeasuredWidth() > 0);
        assertEquals(early.getMeasuredWidth() / 2, early.getSVGAImageView().getLayoutParams().height);

        File bad = File.createTempFile("bad", ".svga");
        // An empty file fails to decode and answers onError, which arrives as message 1.
        page.call("svga_player_view", "decodeFromPath", "['" + bad + "']");
        HostPage.idleUntil(() -> page.messages.size() > 1, 2000);
        assertEquals("svga_player_view.decodeFromPath: {\"type\":\"onError\"}", page.messages.get(1));
    }

    @Test
    public void setLoopsRepeatsThatOftenThenFinishesWithoutStepEvents() throws Exception {
        page.call("svga_player_view", "setLoops", "[2]");
        play("null");
        // Loops 2 gives two repeats and then a finish, and with step events off nothing else is
        // sent.
        assertEquals(List.of("onRepeat null", "onRepeat null", "onFinished null"), events());

        page.call("svga_player_view", "startAnimation", "[null]");
        // Pausing right after a new start reports onPause as the fourth event.
        page.call("svga_player_view", "pauseAnimation", "[]");
        assertEquals("onPause null", events().get(3));
    }

    @Test
    public void stepEventsFollowTheReversedRangeWhenEnabled() throws Exception {
        page.call("svga_player_view", "setEnableStepCallback", "[true]");
        page.call("svga_player_view", "setLoops", "[1]");
        // Location 2 and length 3 cover frames 2 to 4, and reversed they play 4, 3, 2. Each
        // percentage is (frame + 1) / 10 frames, so 5/10 = 0.5, then 0.4 and 0.3. A single loop
        // still sends one onRepeat before onFinished.
        play("{'location':2,'length':3,'reverse':true}");
        assertEquals(List.of("onStepFrame 4", "onStepPercentage 0.5", "onStepFrame 3", "onStepPercentage 0.4",
                "onStepFrame 2", "onStepPercentage 0.3", "onRepeat null", "onFinished null"), events());
    }
}
