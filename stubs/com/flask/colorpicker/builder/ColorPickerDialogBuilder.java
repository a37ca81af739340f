// Stand-in for the flask colorpicker library: builds a dialog with a row of hue swatches to pick from.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 12;
    private OnColorSelectedListener colorSelectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int selectedColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.initialColor = color;
        return this;
    }

    /**
     * The wheel type is ignored in this stub, which draws a row of plain swatches, unlike the
     * library, which renders the chosen colour wheel.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    // The dialog's view is a LinearLayout whose i-th child is the swatch of colour i.
    public AlertDialog build() {
        selectedColor = initialColor;
        int count = Math.max(1, density);
        final Integer[] colors = new Integer[count];
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Instead of the library's wheel, density gives the number of full-saturation hues
            // spaced evenly round the circle: 12 gives hues 0, 30, and so on up to 330, and a
            // density of zero or less still gives one swatch.
            final int color = Color.HSVToColor(new float[] {360f * i / count, 1f, 1f});
            colors[i] = color;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (colorSelectedListener != null) {
                        colorSelectedListener.onColorSelected(color);
                    }
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(row);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, selectedColor, colors);
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
