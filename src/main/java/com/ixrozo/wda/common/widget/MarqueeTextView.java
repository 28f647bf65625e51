/*
 * Single-line text view whose text scrolls as a marquee: the constructor sets single line, MARQUEE
 * ellipsize and a repeat limit of -1 (repeat forever). isFocused always answers true, so the
 * marquee runs even though the view never holds real focus.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯文字：单行，不需要获得焦点也一直滚动
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    // The marquee runs only on a focused view.
    @Override
    public boolean isFocused() {
        return true;
    }
}
