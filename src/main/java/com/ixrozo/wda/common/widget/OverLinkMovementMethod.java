/*
 * Link movement method that swallows finger-move events unless the static canScroll flag is set.
 * Taps and other actions still go to LinkMovementMethod for link handling. getInstance lazily
 * creates one shared instance and hands it out.
 */
package com.ixrozo.wda.common.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 目前只能屏蔽向下滑动
 */

public class OverLinkMovementMethod extends LinkMovementMethod {

    private static OverLinkMovementMethod sInstance;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();

    /**
     * Static and false by default, so one value governs every TextView that uses this class.
     */
    public static boolean canScroll = false;

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer, MotionEvent event) {
        //只拦截移动事件
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //手指向上滑动应该为true,向下滑动应该为false
            if (canScroll) {
                return super.onTouchEvent(widget, buffer, event);
            } else {
                // Returning true marks the move as handled, so the text does not scroll.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();

        return sInstance;
    }
}
