// Stand-in for the ImagePicker library (com.lzy.imagepicker), written for this app: only the members it calls.
package com.lzy.imagepicker.view;

/**
 * Only the crop frame shape is used by the app (ImagePicker.setStyle).
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
