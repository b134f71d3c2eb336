// Stand-in for the CircleDialog library (com.mylhyl.circledialog), written for this app: only the members it calls.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {

    void onConfig(ButtonParams params);
}
