/*
 * Robolectric tests of how the editor gets its photo: from an imageUri extra at start, from
 * AdjustBitmap directly, and through the album picker and cropper started for results. Results are
 * handed back by hand: the test builds the started activity from its Intent's component, reads the
 * result it set from its shadow, and delivers it with receiveResult under the original request.
 * What the editor shows is read from the bitmap of the userimage ImageView.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.sangcomz.fishbun.define.Define;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {

    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    private ImageEditorActivity open(String imageUri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class);
        // A null argument leaves the extra off, which is the no-photo case.
        if (imageUri != null) {
            intent.putExtra("imageUri", imageUri);
        }
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        ViewActions.idle();
        return activity;
    }

    private static Bitmap shown(Activity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.userimage)).getDrawable();
        // Null when userimage has no drawable, which the no-photo check depends on.
        return drawable == null ? null : drawable.getBitmap();
    }

    /** J2: a photo from a file:// Uri shows upright (EXIF orientation 6 turns it); no extra, no photo. */
    @Test
    public void opensPhotoUpright() throws Exception {
        // A 200 by 100 landscape JPEG tagged ROTATE_90 must come back 100 wide and 200 tall, which
        // shows the turn was applied.
        File photo = ViewActions.writeImage(new File(dir, "turned.jpg"), 200, 100, Color.GREEN, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap bitmap = shown(open("file://" + photo.getAbsolutePath()));
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());

        assertNull(shown(open(null)));
    }

    /** A photo taller than the screen is brought down to the screen height; an unreadable Uri throws. */
    @Test
    public void adjustBitmapScalesAndRefusesUnreadable() throws Exception {
        int screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // With three screen heights the loop picks sample 2, giving 150 wide by 1.5 screens, and
        // the final scale to one screen brings the width to 100.
        File tall = ViewActions.writeImage(new File(dir, "tall.png"), 300, screenHeight * 3, Color.RED, Bitmap.CompressFormat.PNG);
        Bitmap bitmap = AdjustBitmap.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(tall), screenHeight);
        assertEquals(screenHeight, bitmap.getHeight());
        assertEquals(100, bitmap.getWidth());

        try {
            // A file that does not exist cannot be opened, and this must surface as IOException.
            AdjustBitmap.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(dir, "none.png")), screenHeight);
            fail("an unreadable Uri must throw");
        } catch (IOException expected) {
        }
    }

    /** Sends the editor through the album picker and the cropper with the given picked Uri; returns the crop result. */
    private Intent pickAndCrop(ImageEditorActivity editor, Uri picked) {
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.txtgallery).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Define.ALBUM_REQUEST_CODE, album.requestCode);

        // The picker is built from the class named in the Intent, so the test follows whatever
        // activity the editor started.
        Activity picker = Robolectric.buildActivity(pickerClass(album), album.intent).setup().get();
        ShadowActivity pickerShadow = shadowOf(picker);
        ShadowActivity.IntentForResult system = pickerShadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        // The picker's own content request is answered with the picked Uri, which the picker
        // returns in its result list.
        pickerShadow.receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ArrayList<Uri> chosen = pickerShadow.getResultIntent().getParcelableArrayListExtra(Define.INTENT_PATH);
        assertEquals(picked, chosen.get(0));
        // Passing the picker's result to the editor makes it start the cropper next.
        shadow.receiveResult(album.intent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(pickerClass(crop), crop.intent).setup().get();
        // The cropper is only built and set up; whatever result it set is passed back to the
        // editor.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ViewActions.idle();
        return shadowOf(cropper).getResultIntent();
    }

    /**
     * Class.forName returns Class<?>, hence the unchecked cast; a missing class becomes an
     * AssertionError so the test fails with the cause.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> pickerClass(ShadowActivity.IntentForResult started) {
        try {
            return (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * J3: a gallery pick goes through the cropper into userimage; a crop error shows its message.
     * A second crop that cannot be read leaves userimage drawable.
     */
    @Test
    public void galleryPickIsCroppedIntoEditor() throws Exception {
        // A 60 by 40 blue image; its centre pixel (30, 20) shows the crop kept the colour.
        File photo = ViewActions.writeImage(new File(dir, "pick.png"), 60, 40, Color.BLUE, Bitmap.CompressFormat.PNG);
        ImageEditorActivity editor = open(null);
        Intent cropped = pickAndCrop(editor, Uri.fromFile(photo));
        Bitmap bitmap = shown(editor);
        assertEquals(60, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(30, 20));

        // Deleting the cropped file and replaying the same result makes the editor load a file
        // that is gone; drawing userimage afterwards checks it still draws.
        new File(CropImage.getActivityResult(cropped).getUri().getPath()).delete();
        editor.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, cropped);
        ViewActions.draw(editor.findViewById(R.id.userimage));

        // Picking a file that does not exist makes the crop fail, and its toast must name the
        // file.
        pickAndCrop(editor, Uri.fromFile(new File(dir, "missing.png")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.png"));
    }
}
