/*
 * Robolectric tests for ResultActivity's buttons, run with native graphics so real bitmaps are
 * encoded and decoded. Each test opens the activity on a freshly written PNG through open(),
 * clicks a button and checks either the intent pushed onto the shadow's started-activity queue or
 * the latest toast. Links resolve against the package manager, so addBrowser installs a fake app
 * whose filter the launched intent has to match.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.jalnovo.jewelleryphotoeditor.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

    private ResultActivity open() throws Exception {
        ViewActions.resetFileProvider();
        File image = ViewActions.writeImage(new File(Constant.getFilePath(RuntimeEnvironment.getApplication()), "r.png"),
                40, 30, Color.RED, Bitmap.CompressFormat.PNG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("imageUri", "file://" + image.getAbsolutePath());
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** Installs an app whose activity views links of the given scheme. */
    private static void addBrowser(String scheme) throws Exception {
        // The activity is registered before its filter; CATEGORY_DEFAULT is needed because
        // implicit intents passed to startActivity only match filters that declare it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** J10: the image shows; share sends it (nothing without one); home returns to MainActivity; back finishes. */
    @Test
    public void showsSharesAndGoesHome() throws Exception {
        ResultActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_dis)).getDrawable());

        activity.findViewById(R.id.iv_shae).performClick();
        ViewActions.assertSharesImage(shadow.getNextStartedActivity());
        ResultActivity empty = Robolectric.buildActivity(ResultActivity.class).setup().get();
        empty.findViewById(R.id.iv_shae).performClick();
        // shadowOf(empty) has its own queue, so this null is not masked by the share recorded on
        // the first activity.
        assertNull(shadowOf(empty).getNextStartedActivity());

        activity.findViewById(R.id.imageHome).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Going home finishes this activity, so the back check below needs a second instance from
        // open().
        assertTrue(activity.isFinishing());

        ResultActivity other = open();
        other.findViewById(R.id.imageBack).performClick();
        assertTrue(other.isFinishing());
    }

    /** The store link falls back to http when no app handles market:. */
    @Test
    public void storeLinkFallsBackToHttp() throws Exception {
        ResultActivity activity = open();
        // With checkActivities on, starting an intent that no activity resolves throws instead of
        // being recorded, so only an intent the http browser can handle gets onto the queue.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Application app = RuntimeEnvironment.getApplication();
        addBrowser("http");

        activity.findViewById(R.id.iv_edit).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), started.getDataString());
    }

    /** More apps: a toast when nothing can open the page, the page when an app can. */
    @Test
    public void moreAppsNeedsAHandler() throws Exception {
        ResultActivity activity = open();
        activity.findViewById(R.id.iv_more).performClick();
        // checkActivities is not turned on here, so the null start and the toast come from the
        // activity itself declining to launch when no handler exists.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        // The second click reuses the same activity; once an https handler exists, it records an
        // ACTION_VIEW intent.
        addBrowser("https");
        activity.findViewById(R.id.iv_more).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
