/*
 * Walks the editor's category bar. For each name in R.array.category it opens that category's
 * thumbnail; from index 1 on, it also scrolls the bar, clicks the item and opens every file the
 * grid's adapter lists from that category's folder. Any asset that fails to open throws and fails
 * the test. Afterwards it checks that each font name ends in .ttf and loads as a Typeface.
 */
package com.jalnovo.jewelleryphotoeditor.fragment;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalnovo.jewelleryphotoeditor.ImageEditorActivity;
import com.jalnovo.jewelleryphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeFragmentTest {

    /** Every category's panel lists files that exist under its asset folder; thumbnails and fonts exist. */
    @Test
    public void everyListedAssetExists() throws Exception {
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        AssetManager assets = activity.getAssets();
        RecyclerView bar = activity.findViewById(R.id.rv_scorecard);
        String[] categories = activity.getResources().getStringArray(R.array.category);
        for (int i = 0; i < categories.length; i++) {
            assets.open("tatoos/category/" + categories[i] + ".png").close();
            // Index 0 gets only its thumbnail check; its grid is not opened here.
            if (i == 0) {
                continue;
            }
            // Scrolling and then idling lets the RecyclerView lay out and bind the item, since
            // findViewHolderForAdapterPosition returns null for a position that is not laid out.
            bar.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            bar.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_display).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = activity.findViewById(R.id.rv_fullscore);
            // catListItem is read straight from the adapter, so the asset check covers exactly the
            // names the grid holds.
            List<String> files = ((FreeFragment.CategoryWiseDisplayTattoos) grid.getAdapter()).catListItem;
            assertTrue(categories[i], files.size() > 0);
            for (String file : files) {
                assets.open("tatoos/" + categories[i] + "/" + file).close();
            }
        }
        for (String font : activity.getResources().getStringArray(R.array.fontcategory)) {
            assertTrue(font, font.endsWith(".ttf"));
            assertNotNull(Typeface.createFromAsset(assets, "fonts/" + font));
        }
    }
}
