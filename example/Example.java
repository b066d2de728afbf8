import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/**
 * The example: starts the app under Robolectric with the uni-app host stand-in and plays the plug-in
 * calls of a JSON file (-Dcalls=FILE, by default example/calls.json) on the host's page, printing
 * each callback result, event, return value and log line. A call is {"plugin", "method", "args", "events",
 * "wait"}: events are the component events that the page listens to, wait how many milliseconds the
 * call's work may go on. An activity that a call opens for a result is run and its result handed
 * back, as Android would. A result naming an image file is described. After a component call its view is shown, and after an image call the
 * image cache.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        HostActivity page = Robolectric.buildActivity(HostActivity.class).setup().get();
        UniSDKInstance instance = page.getInstance();
        instance.setListener((from, data) -> {
            System.out.println(from + ": " + JSON.toJSONString(data));
            if (data instanceof String && new File((String) data).isFile()) {
                BitmapFactory.Options image = new BitmapFactory.Options();
                image.inJustDecodeBounds = true;
                BitmapFactory.decodeFile((String) data, image);
                System.out.println("  that file: " + image.outMimeType + " " + image.outWidth + "x" + image.outHeight);
            }
        });
        JSONArray calls = JSON.parseArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls")))));
        for (JSONObject call : calls.toJavaList(JSONObject.class)) {
            String plugin = call.getString("plugin");
            System.out.println("> " + plugin + "." + call.getString("method") + " " + JSON.toJSONString(call.get("args")));
            JSONArray events = call.getJSONArray("events");
            Object result = instance.call(plugin, call.getString("method"), call.getJSONArray("args"),
                    events == null ? Collections.emptyList() : events.toJavaList(String.class));
            if (result != null) {
                System.out.println(plugin + "." + call.getString("method") + " returned: " + JSON.toJSONString(result));
            }
            long until = System.currentTimeMillis() + call.getLongValue("wait");
            do {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
                ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
                if (started != null) {
                    Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                            .asSubclass(Activity.class), started.intent).setup().get();
                    shadowOf(page).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                }
            } while (System.currentTimeMillis() < until);
            if (instance.getComponents().containsKey(plugin)) {
                View view = instance.getComponents().get(plugin).getHostView();
                Drawable background = view.getBackground();
                Rect padding = new Rect();
                System.out.println("  " + plugin + " view: " + view.getWidth() + "x" + view.getHeight() + ", background "
                        + (background == null ? "none" : background.getClass().getSimpleName()
                        + (background.getPadding(padding) ? ", padding " + padding.toShortString() : "")));
            }
            if (plugin.startsWith("ResizableImageView")) {
                Field cache = Class.forName("com.ixlevan.project.uniplugin.resizableimage.ResizableImageViewMgrPlugin").getDeclaredField("cacheImageMap");
                cache.setAccessible(true);
                System.out.println("  image cache: " + ((Map<?, ?>) cache.get(null)).keySet());
            }
        }
    }
}
