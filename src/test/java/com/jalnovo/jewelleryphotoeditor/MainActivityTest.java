/*
 * Robolectric test of the home screen: it builds MainActivity, clicks two of its views in turn and
 * reads each launch back from the shadow activity's queue of started intents.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J1: the home screen opens the editor with no photo and the collection. */
    @Test
    public void homeOpensEditorAndCollection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.txteditor).performClick();
        // getNextStartedActivity takes intents off the queue in launch order, so the call right
        // after each click reads that click's launch.
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must be started without the imageUri extra, the key the result screen is
        // given its photo under.
        assertFalse(editor.hasExtra("imageUri"));

        activity.findViewById(R.id.txtcollection).performClick();
        assertEquals(CollectionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
