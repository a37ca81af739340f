// Stand-in for the flask colorpicker library: told when a colour is tapped in the dialog.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
