/*
 * Binds the fragment's grid, refresh layout and status view to the views with matching ids in the
 * inflated layout, and clears them on unbind. Each lookup is required, so a layout lacking one of
 * those ids fails during binding instead of leaving a null field.
 */
package com.ixrozo.wda.ui.fragments.vote;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class CompereVoteListFragment_ViewBinding<T extends CompereVoteListFragment> implements Unbinder {
  protected T target;

  public CompereVoteListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws because the first ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
