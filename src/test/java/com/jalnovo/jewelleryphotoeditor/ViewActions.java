/*
 * Static helpers for the Robolectric tests. Two of them clear library state held in static fields
 * through reflection, so one test's images or storage roots do not reach the next. The touch
 * helpers dispatch MotionEvents straight to a view and then drain the main looper, so that posted
 * reactions run before the caller asserts. The rest write a solid-colour image, render a view,
 * search a view tree for a text and check a share chooser.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: Picasso reset, waiting, touches, drawing, sharing. */
final class ViewActions {

    /** Picasso's singleton outlives a test; each test that loads images starts without it. */
    static void resetPicasso() throws Exception {
        // Nulling the static field makes Picasso build a new singleton on its next use.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** FileProvider keeps its roots per authority, while each test has its own external storage folder. */
    static void resetFileProvider() throws Exception {
        // sCache is a static map keyed by authority; clearing it makes the next getUriForFile
        // reparse the provider's paths against the current storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (Picasso delivers behind a delay). */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds of 50 ms of looper time, about 10 s of virtual time. A short
        // real sleep in each round lets background threads, such as Picasso's, post their results.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more, so a condition that became true in the last round still passes.
        if (!condition.call()) {
            throw new AssertionError("condition never held");
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; the coordinates are in the
        // view's own frame, since the event goes straight to the view's dispatchTouchEvent.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // One midpoint move comes before the end, so views that track deltas see two steps; for
        // example, a drag from (0,0) to (100,40) passes through (50,20).
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * The view must already be laid out; a zero width or height makes createBitmap throw.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File writeImage(File file, int width, int height, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The result of mkdirs is ignored; if the folder cannot be made, opening the
        // FileOutputStream fails instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    static TextView findText(View view, String text) {
        // The search is depth-first in child order: the first TextView whose whole text equals the
        // string wins, and null means none matched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A share goes through a chooser, with a content Uri that other apps can read the image from. */
    static void assertSharesImage(Intent chooser) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        // Opening the Uri through the content resolver proves the provider serves it, and decoding
        // proves the bytes are an image.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }
}
