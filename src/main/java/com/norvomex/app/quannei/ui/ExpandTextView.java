/*
 * setCloseText measures text with StaticLayouts built from the view's own paint and spacing, so
 * the cut matches the lines the TextView will draw. The state toggled by the click listener lives
 * in mExpanded, mCloseMaxLines, mCloseText and mOpenText, and each setCloseText call sets it
 * afresh. Short texts, or a view with no width or line limit, get no listener and are made
 * unclickable.
 */
package com.norvomex.app.quannei.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView for long texts: setCloseText shows at most getMaxLines() lines ending in "...展开",
 * and a tap switches between that and the whole text ending in " 收起". Call initWidth first with
 * the width the view will have.
 */
public class ExpandTextView extends TextView {
    private static final String EXPAND = "...展开";
    private static final String CLOSE = " 收起";

    /**
     * Set by initWidth; it stays 0 until then, which makes setCloseText show the text uncut.
     */
    private int mWidth;
    /**
     * The line limit in force when the closed text was built; collapsing restores it.
     */
    private int mCloseMaxLines;
    private CharSequence mCloseText;
    private CharSequence mOpenText;
    /**
     * True while the whole text is shown; setCloseText always returns the view to the closed
     * state.
     */
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width of the whole view in pixels, padding included.
     */
    public void initWidth(int width) {
        mWidth = width;
    }

    public void setCloseText(CharSequence text) {
        if (text == null) {
            text = "";
        }
        if (mExpanded) {
            // Back to the line limit the closed text was made for.
            setMaxLines(mCloseMaxLines);
            mExpanded = false;
        }
        int width = mWidth - getPaddingLeft() - getPaddingRight();
        // Read after the reset above, so an expanded view reports its closed limit rather than
        // Integer.MAX_VALUE.
        int maxLines = getMaxLines();
        // Without a width or a line limit nothing can be cut, so the text is shown as it is.
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || makeLayout(text, width).getLineCount() <= maxLines) {
            setOnClickListener(null);
            setClickable(false);
            setText(text);
            return;
        }
        // Starts from the end of the last allowed line and drops characters until the cut text
        // with the suffix fits in maxLines again.
        int end = makeLayout(text, width).getLineEnd(maxLines - 1);
        // Example: with maxLines 3 and the third line ending at index 120, end drops from 120
        // until text[0, end) plus "...展开" fits in 3 lines; it stops at 0 if nothing fits.
        while (end > 0 && makeLayout(text.subSequence(0, end) + EXPAND, width).getLineCount() > maxLines) {
            end--;
        }
        // Trailing spaces and line breaks are trimmed so the suffix follows the last visible
        // character.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        mCloseMaxLines = maxLines;
        mCloseText = text.subSequence(0, end) + EXPAND;
        // The open text is never measured, because the line limit is lifted while it is shown.
        mOpenText = text + CLOSE;
        setText(mCloseText);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                // The whole text needs more lines than the limit, so the limit is lifted while open.
                setMaxLines(mExpanded ? Integer.MAX_VALUE : mCloseMaxLines);
                setText(mExpanded ? mOpenText : mCloseText);
            }
        });
    }

    /**
     * Lays text out at the content width with the view's paint, line spacing and font padding; a
     * new layout is built on each call, so the cutting loop costs one layout per dropped
     * character.
     */
    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
