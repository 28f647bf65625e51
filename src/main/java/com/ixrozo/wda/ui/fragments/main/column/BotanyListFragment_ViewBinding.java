/*
 * Connects BotanyListFragment's three view fields to the views with matching ids in the inflated
 * layout, and clears them again through ButterKnife's Unbinder interface.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class BotanyListFragment_ViewBinding<T extends BotanyListFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the message names
     * the field.
     */
    public BotanyListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the fragment no longer holds references to these views.
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mMultipleStatusView = null;

        // Dropping target is what makes a repeated unbind detectable above.
        this.target = null;
    }
}
