/*
 * Edit text that shows a clear icon in the right compound-drawable slot only while it has focus
 * and holds text, and empties the text when a touch ends over that icon. init picks the icon once.
 * updateClear runs again from the focus and text callbacks to add or remove the icon. onTouchEvent
 * acts only while the slot is filled.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class CleanableEditText extends AppCompatEditText {
    /**
     * Holds the icon while it is hidden, because hiding empties the right slot itself.
     */
    private Drawable mClear;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout's right drawable is the icon; without one the platform's clear icon is used.
        Drawable right = getCompoundDrawables()[2];
        mClear = right != null ? right : ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (right == null) {
            // The platform drawable has no bounds yet, and setCompoundDrawables uses bounds as
            // they are set, so the icon is sized as a square one text line high.
            int size = getLineHeight();
            mClear.setBounds(0, 0, size, size);
        }
        updateClear();
    }

    private void updateClear() {
        if (mClear == null) {
            return; // called by the super constructor before init
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Changes the drawables only when visibility flips, keeping the left, top and bottom
        // drawables as they are.
        if ((d[2] != null) != show) {
            setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // The resulting onTextChanged sees length 0 and hides the icon. Returning true keeps
            // this up event from reaching the normal edit-text handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
