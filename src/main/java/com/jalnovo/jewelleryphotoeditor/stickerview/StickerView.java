/*
 * View that draws one bitmap through one Matrix and lets touches change that matrix.
 * centreIfNeeded places the bitmap unscaled in the middle once a bitmap and a non-zero size both
 * exist; setBitmap, onSizeChanged and onDraw all call it because any of them may come first.
 * ACTION_DOWN picks a drag mode from what was hit, and each ACTION_MOVE translates or scales and
 * rotates relative to the last touch point. Handle positions and hit tests come from the bitmap
 * rectangle mapped through the matrix.
 */
package com.jalnovo.jewelleryphotoeditor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker that fills its parent and can be moved, scaled and rotated by touch.
 * In edit mode it shows a frame, a delete handle (top-left) and a scale/rotate handle
 * (bottom-right).
 */
public class StickerView extends View {

    /**
     * onDeleteClick fires on a press of the delete handle in edit mode; a press on the bitmap body
     * fires onTop, then onEdit only if the sticker was not yet in edit mode.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Drag mode lives in mDrag from ACTION_DOWN until ACTION_UP or CANCEL; while it is DRAG_NONE,
     * move events are not consumed.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_SCALE_ROTATE = 2;

    private Bitmap mBitmap;
    /**
     * Maps bitmap coordinates to view coordinates; each move, scale and turn is post-concatenated,
     * so it holds the whole accumulated transform.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Cleared by setBitmap so a new bitmap is centred again; a later size change leaves an
     * existing placement as it is.
     */
    private boolean mCentred;
    private boolean isInEdit;
    private OperationListener mListener;

    private final float mHandleRadius;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mDrag = DRAG_NONE;
    private float mLastX;
    private float mLastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHandleRadius = 12 * density;

        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(Color.WHITE);

        mDeletePaint.setColor(Color.RED);

        mCrossPaint.setColor(Color.WHITE);
        mCrossPaint.setStrokeWidth(2 * density);

        mScalePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mCentred = false;
        centreIfNeeded();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centreIfNeeded();
    }

    /**
     * Places the bitmap, unscaled, in the middle of the view once the view has a size.
     */
    private void centreIfNeeded() {
        // A zero width or height means the view is not laid out yet, and centring then would place
        // the bitmap against a zero-size view.
        if (mCentred || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mMatrix.reset();
        // For example a 100 by 100 bitmap in a 480 by 800 view is translated by (190, 350).
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth()) / 2f,
                (getHeight() - mBitmap.getHeight()) / 2f);
        mCentred = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        centreIfNeeded();
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (!isInEdit) {
            return;
        }

        // Corners in order: top-left, top-right, bottom-right, bottom-left.
        float[] c = corners();
        // Each step joins a corner to the next one; the modulo wraps bottom-left (index 6) back to
        // top-left (index 0).
        for (int i = 0; i < 8; i += 2) {
            int j = (i + 2) % 8;
            canvas.drawLine(c[i], c[i + 1], c[j], c[j + 1], mFramePaint);
        }

        // Delete handle: red circle with a white X.
        float r = mHandleRadius;
        float d = r * 0.5f;
        canvas.drawCircle(c[0], c[1], r, mDeletePaint);
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, mCrossPaint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, mCrossPaint);

        // Scale/rotate handle: blue circle.
        canvas.drawCircle(c[4], c[5], r, mScalePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // The delete handle is tested first, so it wins where it overlaps the bitmap;
                // mDrag is cleared so the rest of that gesture does nothing.
                if (isInEdit && near(x, y, c[0], c[1])) {
                    mDrag = DRAG_NONE;
                    if (mListener != null) {
                        mListener.onDeleteClick();
                    }
                    return true;
                }
                // Handles react only in edit mode; otherwise a press there counts as a press on
                // the bitmap or a miss.
                if (isInEdit && near(x, y, c[4], c[5])) {
                    mDrag = DRAG_SCALE_ROTATE;
                } else if (contains(x, y)) {
                    mDrag = DRAG_MOVE;
                    if (mListener != null) {
                        mListener.onTop(this);
                        if (!isInEdit) {
                            mListener.onEdit(this);
                        }
                    }
                } else {
                    // A press outside the bitmap and handles returns false, so the touch can reach
                    // views behind this one.
                    return false;
                }
                mLastX = x;
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_MOVE) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mDrag == DRAG_SCALE_ROTATE) {
                    scaleAndRotate(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return mDrag != DRAG_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean taken = mDrag != DRAG_NONE;
                mDrag = DRAG_NONE;
                return taken;
            default:
                return mDrag != DRAG_NONE;
        }
    }

    /**
     * Scales by the change in distance from the bitmap's centre and rotates by the change in
     * angle around it, going from the last touch point to (x, y).
     */
    private void scaleAndRotate(float x, float y) {
        // The centre is mapped through the current matrix, so scaling and turning pivot on where
        // the centre is drawn now.
        float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        mMatrix.mapPoints(centre);
        float cx = centre[0];
        float cy = centre[1];

        float oldDist = (float) Math.hypot(mLastX - cx, mLastY - cy);
        float newDist = (float) Math.hypot(x - cx, y - cy);
        // A zero distance would give a zero or infinite factor, so scaling is skipped then; going
        // from offset (120, 120) to (-150, 150) changes the distance from about 169.7 to 212.1, a
        // factor of 1.25.
        if (oldDist > 0 && newDist > 0) {
            float scale = newDist / oldDist;
            mMatrix.postScale(scale, scale, cx, cy);
        }

        // atan2 gives radians from -pi to pi and their difference in degrees is the turn; the same
        // move goes from 45 to 135 degrees, a 90 degree turn.
        double oldAngle = Math.atan2(mLastY - cy, mLastX - cx);
        double newAngle = Math.atan2(y - cy, x - cx);
        mMatrix.postRotate((float) Math.toDegrees(newAngle - oldAngle), cx, cy);
    }

    /**
     * The bitmap's four corners in view coordinates: top-left, top-right, bottom-right,
     * bottom-left, as x,y pairs.
     */
    private float[] corners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(pts);
        return pts;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= mHandleRadius;
    }

    /**
     * Whether the view point (x, y) lies on the transformed bitmap.
     */
    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse, and then the bitmap never counts as touched.
        if (!mMatrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= mBitmap.getWidth() && p[1] >= 0 && p[1] <= mBitmap.getHeight();
    }
}
