/*
 * FlowLayout subclass with no behaviour of its own; it only provides the constructors used from
 * code and from XML inflation.
 */
package com.norvomex.app.quannei.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.nex3z.flowlayout.FlowLayout;

/**
 * Title: MyFlowLayout
 * Description: 标签流式布局
 */
public class MyFlowLayout extends FlowLayout {

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
