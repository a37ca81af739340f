/*
 * Robolectric tests of the editor's sticker tools on a fixed 480 by 800 dp screen, so pixel
 * positions are repeatable. setUp opens the editor with no photo; stickers are added through the
 * tint dialog that openEditTatoo shows, and results are checked by drawing the flEditor frame to a
 * bitmap and sampling pixels. flEditor starts with one child, so one added sticker makes two. Each
 * dialog is found as the latest shown one, so each step must open its dialog before looking it up.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnovo.jewelleryphotoeditor.stickerview.StickerView;
import com.jalnovo.jewelleryphotoeditor.utils.Constant;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
@Config(qualifiers = "w480dp-h800dp")
public class EditorStickerTest {

    private ImageEditorActivity activity;
    private FrameLayout editor;

    @Before
    public void setUp() throws Exception {
        ViewActions.resetPicasso();
        activity = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        ViewActions.idle();
        editor = activity.findViewById(R.id.flEditor);
    }

    /**
     * Child index equals adapter position only while the bar is scrolled to its start, which holds
     * after setup.
     */
    private View category(int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_scorecard)).getChildAt(position);
    }

    /**
     * A 100 by 100 bitmap filled with one opaque colour, used as sticker art.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Opens the tint dialog for the bitmap, as a tap in the panel's grid does, and presses OK. */
    private void addSticker(int color) {
        activity.openEditTatoo(solid(color));
        ViewActions.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.llokbutton).performClick();
        ViewActions.idle();
    }

    private int pixel(View view, int x, int y) {
        return ViewActions.draw(view).getPixel(x, y);
    }

    /** J4: the bottom bar lists the categories; a category opens its panel, the same one closes it. */
    @Test
    public void categoryPanelOpensAndCloses() {
        // The bar holds one item for each entry of the category string array.
        assertEquals(getCategoryCount(), ((RecyclerView) activity.findViewById(R.id.rv_scorecard)).getAdapter().getItemCount());
        assertEquals("Text", ((TextView) category(0).findViewById(R.id.texttype)).getText().toString());
        assertEquals("Hair", ((TextView) category(1).findViewById(R.id.texttype)).getText().toString());
        View panel = activity.findViewById(R.id.ll_fullview);
        assertEquals(View.GONE, panel.getVisibility());

        // Tapping the same category's image toggles the panel: the first tap shows it, the second
        // hides it.
        category(1).findViewById(R.id.img_display).performClick();
        ViewActions.idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("HAIR", pager.getAdapter().getPageTitle(0));
        assertEquals(57, ((RecyclerView) activity.findViewById(R.id.rv_fullscore)).getAdapter().getItemCount());

        category(1).findViewById(R.id.img_display).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private int getCategoryCount() {
        return activity.getResources().getStringArray(R.array.category).length;
    }

    /** J5: a grid tap opens the tint dialog; line picker, colour wheel, remove and alpha shape what OK adds. */
    @Test
    public void imageStickerIsTintedAndAdded() throws Exception {
        category(1).findViewById(R.id.img_display).performClick();
        ViewActions.idle();
        RecyclerView grid = activity.findViewById(R.id.rv_fullscore);
        grid.getChildAt(0).performClick();
        // The test waits until a dialog exists after the grid tap before it idles again.
        ViewActions.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ViewActions.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the tint dialog also hides the panel.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fullview).getVisibility());
        ImageView image = dialog.findViewById(R.id.mainimage);
        // #795548 is the colour the preview's centre starts with for this image.
        assertEquals(Color.parseColor("#795548"), centre(image));

        View picker = dialog.findViewById(R.id.picker);
        // A press and release at (2, 5) on the line picker tints the preview #284A4A; imgremove
        // then brings back the starting colour.
        ViewActions.touch(picker, MotionEvent.ACTION_DOWN, 2, 5);
        ViewActions.touch(picker, MotionEvent.ACTION_UP, 2, 5);
        assertEquals(Color.parseColor("#284A4A"), centre(image));

        dialog.findViewById(R.id.imgremove).performClick();
        assertEquals(Color.parseColor("#795548"), centre(image));

        // Swatch 4 of the wheel gives pure green; the text test uses swatch 0 for red.
        pickFromWheel(dialog, 4);
        assertEquals(Color.GREEN, centre(image));

        ((DiscreteSeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(100);
        // Progress is passed straight to the image alpha out of 255, so 100 gives alpha 100.
        assertEquals(100, image.getImageAlpha());

        dialog.findViewById(R.id.llokbutton).performClick();
        ViewActions.idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, editor.getChildCount());
        // The new sticker sits at the frame's centre, where its alpha must be near 100 (within 2
        // for rounding when drawn) with no red in it.
        int shown = pixel(editor, editor.getWidth() / 2, editor.getHeight() / 2);
        assertEquals(100, Color.alpha(shown), 2);
        assertEquals(0, Color.red(shown));

        // Cancel on a second dialog must not add a child.
        activity.openEditTatoo(solid(Color.RED));
        ViewActions.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.llcancelbutton).performClick();
        assertEquals(2, editor.getChildCount());
    }

    private static int centre(ImageView image) {
        // Reads the centre pixel of the dialog's preview bitmap, so a tint change is seen without
        // drawing the view.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Opens the dialog's colour wheel, taps the swatch at the index and presses ok. */
    private static void pickFromWheel(Dialog dialog, int swatch) {
        // The wheel is an AlertDialog opened from imgtextcolor; its ok is the positive button.
        dialog.findViewById(R.id.imgtextcolor).performClick();
        ViewActions.idle();
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        swatches(wheel.getWindow().getDecorView()).getChildAt(swatch).performClick();
        wheel.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ViewActions.idle();
    }

    /**
     * Depth-first search for the first view group with exactly 12 children, taken as the wheel's
     * swatch row; null if none is found.
     */
    private static ViewGroup swatches(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() == 12) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup found = swatches(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J6: the text dialog refuses empty text, styles the text and adds it as a sticker. */
    @Test
    public void textStickerIsStyledAndAdded() {
        category(0).findViewById(R.id.img_display).performClick();
        ViewActions.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with an empty field shows a message on screen and leaves the dialog open.
        dialog.findViewById(R.id.llokbutton).performClick();
        ViewActions.idle();
        assertNotNull(ViewActions.findText(activity.findViewById(android.R.id.content), "Please write text."));
        assertTrue(dialog.isShowing());

        EditText text = dialog.findViewById(R.id.tatootext);
        text.setText("Gold");
        Spinner fonts = dialog.findViewById(R.id.buttonchange);
        // The font at spinner index 1 is DejaVuSerif; its typeface is kept after selection to
        // check the style buttons keep that family.
        assertEquals("DejaVuSerif", ((TextView) fonts.getAdapter().getView(1, null, fonts).findViewById(R.id.txttype)).getText().toString());
        fonts.setSelection(1);
        ViewActions.idle();
        Typeface serif = text.getTypeface();
        dialog.findViewById(R.id.textstypebolditalik).performClick();
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        // Normal after bold-italic must give back exactly the serif typeface, not a normal style
        // of another family.
        dialog.findViewById(R.id.textstypenormal).performClick();
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
        assertEquals(serif, text.getTypeface());
        dialog.findViewById(R.id.aright).performClick();
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ((DiscreteSeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(40);
        // Progress is the text size in sp: 40 becomes 40 times scaledDensity pixels, within half a
        // pixel.
        assertEquals(40f * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);

        pickFromWheel(dialog, 0);
        assertEquals(Color.RED, text.getCurrentTextColor());

        dialog.findViewById(R.id.llokbutton).performClick();
        ViewActions.idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, editor.getChildCount());
        assertTrue(editor.getChildAt(1) instanceof StickerView);
        // Any exact red pixel anywhere in the frame proves the text was drawn in the picked
        // colour, since its position depends on the text layout.
        Bitmap drawn = ViewActions.draw(editor);
        boolean red = false;
        for (int x = 0; x < drawn.getWidth() && !red; x++) {
            for (int y = 0; y < drawn.getHeight() && !red; y++) {
                red = drawn.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue("the text is drawn in red", red);

        // Cancelling a second text dialog closes it and adds nothing.
        category(0).findViewById(R.id.img_display).performClick();
        ViewActions.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.llcancelbutton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, editor.getChildCount());
    }

    /** J7: stickers move, scale and turn; a touch selects one; empty space ends edit; delete removes. */
    @Test
    public void stickersAreArranged() {
        // Centre of the frame, where a new sticker is placed.
        int cx = editor.getWidth() / 2;
        int cy = editor.getHeight() / 2;
        addSticker(Color.GREEN);
        StickerView a = (StickerView) editor.getChildAt(1);

        // Move up-left by (60, 100), then drag the scale handle from (+120, +120) to (-150, +150):
        // 1.25 times as large and turned a quarter, so the delete corner stands at (+150, -150).
        ViewActions.drag(editor, cx, cy, cx - 60, cy - 100);
        // After the move the first sticker is centred here; ax - 115 lying on green shows the drag
        // carried it.
        int ax = cx - 60;
        int ay = cy - 100;
        assertEquals(Color.GREEN, pixel(editor, ax - 115, ay));
        // From centre offset (120, 120) to (-150, 150) the distance grows from about 169.7 to
        // 212.1, a factor of 1.25, and the angle goes from 45 to 135 degrees, a quarter turn.
        ViewActions.drag(editor, ax + 120, ay + 120, ax - 150, ay + 150);
        // Offset by (-9, +5) from the turned delete corner at (+150, -150), so the red delete
        // handle must show there.
        int probeX = ax + 150 - 9;
        int probeY = ay - 150 + 5;
        assertEquals(Color.RED, pixel(editor, probeX, probeY));

        // The new sticker takes edit mode: the first one's handle spot now shows its green art,
        // and the new sticker's delete handle shows near (cx - 120, cy - 120).
        addSticker(Color.BLUE);
        assertEquals(3, editor.getChildCount());
        assertEquals(Color.GREEN, pixel(editor, probeX, probeY));
        int bx = cx - 120 + 9;
        int by = cy - 120 + 5;
        assertEquals(Color.RED, pixel(editor, bx, by));

        // A touch on the first sticker where the second is not selects the first.
        ViewActions.tap(editor, ax - 120, ay - 100);
        assertEquals(Color.RED, pixel(editor, probeX, probeY));
        assertEquals(Color.BLUE, pixel(editor, bx, by));

        // A tap on empty space reaches the editor and ends edit mode.
        ViewActions.tap(editor, editor.getWidth() - 5, editor.getHeight() - 5);
        assertEquals(Color.GREEN, pixel(editor, probeX, probeY));

        // Selecting the first sticker again and tapping its delete corner removes it, leaving the
        // second sticker's blue at the centre.
        ViewActions.tap(editor, ax - 120, ay - 100);
        ViewActions.tap(editor, ax + 150, ay - 150);
        assertEquals(2, editor.getChildCount());
        assertEquals(Color.BLUE, pixel(editor, cx, cy));
    }

    /** J8: save draws the photo and stickers without handles into the app folder and opens the result. */
    @Test
    public void saveWritesPictureAndOpensResult() {
        // One sticker is added so the saved picture can be checked for it.
        addSticker(Color.GREEN);
        activity.findViewById(R.id.imgsvae).performClick();
        ViewActions.idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        String path = result.getStringExtra("imageUri").substring("file://".length());
        File saved = new File(path);
        assertEquals(new File(Constant.getFilePath(activity)), saved.getParentFile());
        // Saved names are image plus digits with a png extension, in the folder from
        // Constant.getFilePath.
        assertTrue(saved.getName().matches("image\\d+\\.png"));
        assertNotNull(ViewActions.findText(activity.findViewById(android.R.id.content), "Image save successfully"));

        Bitmap picture = BitmapFactory.decodeFile(path);
        assertEquals(editor.getWidth(), picture.getWidth());
        int cx = picture.getWidth() / 2;
        int cy = picture.getHeight() / 2;
        assertEquals(Color.GREEN, picture.getPixel(cx, cy));
        // Where the delete handle would stand the picture is green, so the sticker is saved
        // without its handles.
        assertEquals(Color.GREEN, picture.getPixel(cx - 120 + 9, cy - 120 + 5));
    }

    /** J9: back asks; No keeps the editor, Yes finishes it. */
    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        ViewActions.idle();
        // The support AlertDialog is written out in full because this class imports the platform
        // AlertDialog.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // No only closes the question; Yes finishes the activity.
        ask.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ViewActions.idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ViewActions.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ViewActions.idle();
        assertTrue(activity.isFinishing());
    }
}
