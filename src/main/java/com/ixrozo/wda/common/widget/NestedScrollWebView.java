/*
 * Web view that takes part in nested scrolling as a child. On each vertical drag it first offers
 * the distance to a nested-scrolling parent and lets the page handle the event. It then reports to
 * the parent any part the page could not scroll. Every NestedScrollingChild call goes to one
 * NestedScrollingChildHelper created in init. A session starts on ACTION_DOWN and ends on UP or
 * CANCEL.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 支持嵌套滑动的WebView：竖直拖动先交给父布局（如AppBarLayout），网页滑到头后剩余的距离也交给父布局
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    private NestedScrollingChildHelper mChildHelper;
    /**
     * Buffer reused on each move; it receives the parent's consumed x and y from the pre-scroll.
     */
    private final int[] mConsumed = new int[2];
    /**
     * Raw screen Y, so dy is not skewed when the parent moves this view while taking scroll.
     */
    private int mLastY;

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mChildHelper = new NestedScrollingChildHelper(this);
        // Runs once the helper exists; the helper starts disabled.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Only the vertical axis is offered to parents.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy is the finger moving up; for example, last 500 and now 470 gives dy
                // 30.
                int dy = mLastY - y;
                mLastY = y;
                if (dispatchNestedPreScroll(0, dy, mConsumed, null)) {
                    // For example, if the parent takes 20 of 30, dy becomes 10.
                    dy -= mConsumed[1];
                }
                // The web view gets the event unchanged and scrolls by its own tracking; the
                // adjusted dy only feeds the report below.
                boolean handled = super.onTouchEvent(ev);
                // What the page cannot scroll any more goes to the parent.
                int unconsumed = dy == 0 || canScrollVertically(dy) ? 0 : dy;
                // For example, dy 10 at the page bottom reports 0 consumed and 10 unconsumed.
                // Where the page can still scroll, all 10 count as consumed.
                dispatchNestedScroll(0, dy - unconsumed, 0, unconsumed, null);
                // Returns here so a move is not passed to the web view a second time below.
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        // Down, up and cancel events still reach the web view after the session bookkeeping.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (mChildHelper != null) { // null while the super constructor runs
            mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Unlike the enable methods, this and the dispatch methods below use the helper without a
        // null check, so they need init to have run.
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
