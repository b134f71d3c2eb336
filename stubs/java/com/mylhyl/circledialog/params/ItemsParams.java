// Stand-in for the CircleDialog library (com.mylhyl.circledialog), written for this app: only the members it calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

/**
 * Colours of the item rows.
 */
public class ItemsParams {
    public int backgroundColor = Color.WHITE;
    public int textColor = Color.BLACK;
}
