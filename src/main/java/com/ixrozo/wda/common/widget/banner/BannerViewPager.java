/*
 * A ViewPager that turns a BannerAdapter's pages into a long repeating range and advances one page
 * on a timer. setBannerAdapter wraps the real adapter in LoopAdapter, jumps to a middle position
 * and starts the timer. The timer is the mNext runnable, posted on the view itself. startRoll is
 * the only place it is scheduled, and it always cancels a pending post first, so at most one is
 * queued. Touches, attaching and detaching pause or resume the timer. Taps report the real page
 * index, not the looped position.
 */
package com.ixrozo.wda.common.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的ViewPager：循环滑动、自动翻页（手指按住时暂停），点击页面回调下标
 */
public class BannerViewPager extends ViewPager {
    /**
     * The delay in milliseconds between automatic page turns, passed to postDelayed.
     */
    private static final long INTERVAL = 3000;
    private BannerAdapter mBannerAdapter;
    private BannerItemClickListener mListener;

    public interface BannerItemClickListener {
        void click(int position);
    }

    /**
     * Moves to the next looped position with animation and then schedules itself again, so rolling
     * continues until callbacks are removed.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            startRoll();
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerItemClickListener(BannerItemClickListener listener) {
        mListener = listener;
    }

    /** 真实的页数 */
    public int getRealCount() {
        return mBannerAdapter == null ? 0 : mBannerAdapter.getCount();
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        mBannerAdapter = adapter;
        setAdapter(new LoopAdapter());
        int count = getRealCount();
        // Start in the middle so the user can swipe both ways.
        setCurrentItem(count > 1 ? count * 1000 : 0, false);
        startRoll();
    }

    /**
     * Cancels before posting, so repeated calls never stack several runnables. With one page or
     * fewer nothing is posted, and an already pending turn is still cancelled.
     */
    private void startRoll() {
        removeCallbacks(mNext);
        if (getRealCount() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startRoll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private class LoopAdapter extends PagerAdapter {
        private final List<View> mRecycled = new ArrayList<>();

        /**
         * Multiplies the count by 2000 only when there is more than one page, so one page stays a
         * single page that cannot be swiped in a loop.
         */
        @Override
        public int getCount() {
            int count = getRealCount();
            return count > 1 ? count * 2000 : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount returns 0 when there are no pages, so this modulo only runs when
            // getRealCount is at least 1.
            final int real = position % getRealCount();
            // A view removed in destroyItem is handed back to getView as its second argument, so
            // the BannerAdapter can reuse it instead of inflating another.
            View view = mBannerAdapter.getView(real, mRecycled.isEmpty() ? null : mRecycled.remove(0));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.click(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mRecycled.add((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
