/*
 * Checks with Robolectric that two callback activities are declared exported in the manifest and
 * close as soon as they start, and that the pay one answers RESULT_CANCELED. openFromManifest
 * looks the component up through the package manager, so an undeclared name fails the test because
 * getActivityInfo throws.
 */
package uni.UNI534DA40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXActivitiesTest {
    /** Opens the activity that the manifest declares, exported, under the name. */
    private static Activity openFromManifest(String name) throws Exception {
        ComponentName component = new ComponentName("uni.UNI534DA40", name);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
        assertTrue(info.exported);
        // The class is loaded from the name the manifest declares, not from the component's name,
        // and setup runs the activity through create, start and resume before get returns it.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                new Intent().setComponent(component)).setup().get();
    }

    @Test
    public void signInCallbackOpensAndCloses() throws Exception {
        assertTrue(openFromManifest("uni.UNI534DA40.wxapi.WXEntryActivity").isFinishing());
    }

    @Test
    public void payCallbackAnswersUnpaidAndCloses() throws Exception {
        Activity activity = openFromManifest("uni.UNI534DA40.wxapi.WXPayEntryActivity");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
