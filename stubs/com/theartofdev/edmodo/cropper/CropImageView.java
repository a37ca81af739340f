// Stand-in for the Android Image Cropper library: only holds the guideline modes the app names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
