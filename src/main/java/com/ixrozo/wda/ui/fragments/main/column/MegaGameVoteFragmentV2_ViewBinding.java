/*
 * Fills the three @BindView fields of MegaGameVoteFragmentV2 from its root view and clears them
 * again on unbind. Each lookup casts the view with the given id to the field's type, and it fails
 * if the view is missing, naming the field in the message.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class MegaGameVoteFragmentV2_ViewBinding<T extends MegaGameVoteFragmentV2> implements Unbinder {
    protected T target;

    @UiThread
    public MegaGameVoteFragmentV2_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mMultipleStatusView = null;

        // Dropping the reference lets the fragment be collected and marks the bindings as cleared.
        this.target = null;
    }
}
