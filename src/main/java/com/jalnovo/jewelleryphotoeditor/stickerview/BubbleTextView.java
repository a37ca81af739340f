/*
 * Text view that draws a hairline white rectangle over its text while edit mode is on; setInEdit
 * stores the flag and invalidates, so the frame shows or goes away on the next draw.
 */
package com.jalnovo.jewelleryphotoeditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that draws a frame around itself while in edit mode.
 */
public class BubbleTextView extends TextView {

    private boolean isInEdit;
    private final Paint mFramePaint = new Paint();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEdit) {
            // Right and bottom are inset by one pixel so the stroke falls on the last visible
            // column and row, not just outside the view.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, mFramePaint);
        }
    }
}
