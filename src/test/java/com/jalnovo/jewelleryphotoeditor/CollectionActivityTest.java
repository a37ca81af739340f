/*
 * Robolectric tests of the collection screen with native graphics. Each test writes or clears
 * image files in the folder from Constant.getFilePath, starts CollectionActivity fresh, and works
 * the grid through the chooser dialog a tapped item shows. Intents the activity starts are read
 * back from its shadow to check their target and extras.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnovo.jewelleryphotoeditor.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionActivityTest {

    private File folder;

    @Before
    public void setUp() throws Exception {
        ViewActions.resetPicasso();
        ViewActions.resetFileProvider();
        folder = new File(Constant.getFilePath(RuntimeEnvironment.getApplication()));
    }

    private CollectionActivity open() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ViewActions.idle();
        return activity;
    }

    /** Taps the grid item, then the option of the chooser at the given index. */
    private void choose(CollectionActivity activity, int item, int option) {
        RecyclerView grid = activity.findViewById(R.id.rv_gallery);
        grid.getChildAt(item).findViewById(R.id.galleryimage).performClick();
        ViewActions.idle();
        // The chooser is taken as the latest shown dialog, so the tap must have opened it first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(option);
        ViewActions.idle();
    }

    /** J11: the saved pictures in a two-column grid, with View, Edit, Share, Delete and Close. */
    @Test
    public void gridOffersViewEditShareDelete() throws Exception {
        // Two 30 by 30 PNGs give the grid exactly two items, which hides the empty-folder text.
        File first = ViewActions.writeImage(new File(folder, "image1.png"), 30, 30, Color.RED, Bitmap.CompressFormat.PNG);
        ViewActions.writeImage(new File(folder, "image2.png"), 30, 30, Color.BLUE, Bitmap.CompressFormat.PNG);
        CollectionActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rv_gallery);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtnotavailable).getVisibility());
        // The expected Uri uses the adapter's first name rather than the first file written, since
        // the grid follows the order of filePathList.
        String name = ((CollectionActivity.GalleyAdapter) grid.getAdapter()).filePathList[0];
        String uri = "file://" + folder.getAbsolutePath() + "/" + name;

        // Option indices as used here: 0 View, 1 Edit, 2 Delete, 3 Share, 4 Close.
        choose(activity, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(uri, view.getStringExtra("imageUri"));

        choose(activity, 0, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(uri, edit.getStringExtra("imageUri"));

        choose(activity, 0, 3);
        ViewActions.assertSharesImage(shadowOf(activity).getNextStartedActivity());

        choose(activity, 0, 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Delete runs last because it removes the file and the grid item the earlier options used.
        choose(activity, 0, 2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only after the positive button of the confirmation is the file gone and the adapter down
        // to one item.
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ViewActions.idle();
        assertFalse(new File(folder, name).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(ViewActions.findText(activity.findViewById(android.R.id.content), "Image deleted susccessfully"));

        activity.findViewById(R.id.imageBack).performClick();
        assertTrue(activity.isFinishing());
        // The first file is deleted here as well, since it may not be the one the grid deleted.
        first.delete();
    }

    /** An empty folder shows txtnotavailable; offline the banner area is gone, online it shows. */
    @Test
    public void emptyFolderAndBannerArea() {
        // listFiles returns null when the folder does not exist, so this loop needs the folder to
        // be there.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        CollectionActivity online = open();
        assertEquals(View.VISIBLE, online.findViewById(R.id.txtnotavailable).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.banner).getVisibility());

        // With no active network the next activity opened sees no connection; the earlier one was
        // built while the default network was active.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.banner).getVisibility());
    }
}
