package uni.UNI534DA40;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.host.HostActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The host's page as the app opens it, and what its plug-ins send to JS as "from: json". */
class HostPage {
    final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    final List<String> messages = new CopyOnWriteArrayList<>();

    HostPage() {
        activity.getInstance().setListener((from, data) -> messages.add(from + ": " + JSON.toJSONString(data)));
    }

    /** Calls a plug-in's JS method; args is a JSON array, single quotes allowed. */
    Object call(String plugin, String method, String args) throws Exception {
        return activity.getInstance().call(plugin, method, JSON.parseArray(args), Collections.singletonList("onLoadView"));
    }

    /** The data of the i-th message. */
    Object data(int i) {
        String message = messages.get(i);
        return JSON.parse(message.substring(message.indexOf(": ") + 2));
    }

    /** Runs the main looper in step with real time until done holds or ms have passed. */
    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long until = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }
}
