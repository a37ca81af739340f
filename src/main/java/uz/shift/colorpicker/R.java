package uz.shift.colorpicker;

public final class R {

    public static final class attr {
        public static final int colors = 2130772257;
        public static final int orientation = 2130772256;
        public static final int selectedColorIndex = 2130772258;
    }

    public static final class id {
        public static final int horizontal = 2131689541;
        public static final int vertical = 2131689542;
    }

    public static final class styleable {
        public static final int LineColorPicker_colors = 1;
        public static final int LineColorPicker_orientation = 0;
        public static final int LineColorPicker_selectedColorIndex = 2;
        public static final int[] LineColorPicker = {
            2130772256, 2130772257, 2130772258
        };
    }
}
