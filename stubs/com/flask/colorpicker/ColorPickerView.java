// Stand-in for the flask colorpicker library: only holds the wheel type the app names.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }
}
