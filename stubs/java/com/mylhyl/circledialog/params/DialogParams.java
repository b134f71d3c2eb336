// Stand-in for the CircleDialog library (com.mylhyl.circledialog), written for this app: only the members it calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

/**
 * Dialog-wide settings: background colour behind the items and button, and the window animation
 * style (0 keeps the default).
 */
public class DialogParams {
    public int backgroundColor = Color.TRANSPARENT;
    public int animStyle;
}
