/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves.
 * The load-more row of a BaseQuickAdapter: a layout holding three parts, of which the adapter
 * shows one at a time (loading, failed - a tap retries -, or no more data).
 */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    /** Shows the part for the status in the inflated row. */
    public void show(View row, int status) {
        boolean loading = status == STATUS_DEFAULT || status == STATUS_LOADING;
        visible(row, getLoadingViewId(), loading);
        visible(row, getLoadFailViewId(), status == STATUS_FAIL);
        visible(row, getLoadEndViewId(), status == STATUS_END);
    }

    private static void visible(View row, int id, boolean shown) {
        View v = row.findViewById(id);
        if (v != null) {
            v.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
