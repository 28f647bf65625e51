/*
 * Attaches the fragment's grid, refresh layout and status view fields to the views with matching
 * ids in the inflated layout, and nulls them on unbind. Every lookup is required, so a layout
 * missing any of those ids fails at binding time rather than leaving a field null.
 */
package com.ixrozo.wda.ui.fragments.vote;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class MicroVideoVoteListFragment_ViewBinding<T extends MicroVideoVoteListFragment> implements Unbinder {
  protected T target;

  public MicroVideoVoteListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a repeat call throws since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
