// Stand-in for the FlowLayout library (com.nex3z.flowlayout), written for this app: only the members it calls.
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays children out in rows, left to right, 8dp apart, wrapping at the width. */
public class FlowLayout extends ViewGroup {

    /**
     * The gap is fixed at 8dp and XML attributes are ignored here; the library reads
     * flChildSpacing and flRowSpacing, and its spacing defaults to 0.
     */
    private final int mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    private int mUsedWidth;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, false) + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.min(width, mUsedWidth), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the rows for the given width, laying children out if asked; returns the bottom. */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        mUsedWidth = x + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
            mUsedWidth = Math.max(mUsedWidth, x - mSpacing + getPaddingRight());
        }
        return y + rowHeight;
    }
}
