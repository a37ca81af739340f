// Stand-in for the shift LineColorPicker library: told the colour picked on the line.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
