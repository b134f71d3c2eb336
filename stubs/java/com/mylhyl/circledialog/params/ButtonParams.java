// Stand-in for the CircleDialog library (com.mylhyl.circledialog), written for this app: only the members it calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

/**
 * Colours of the negative button.
 */
public class ButtonParams {
    public int textColor = Color.BLUE;
    public int backgroundColor = Color.WHITE;
}
