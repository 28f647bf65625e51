/*
 * Connects UnitListFragment's recycler, refresh layout and status view fields to views in the
 * inflated layout, and clears them again. The constructor looks each view up by id as a required
 * view of the stated type. unbind sets the fields to null and drops the target, so each instance
 * unbinds once.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class UnitListFragment_ViewBinding<T extends UnitListFragment> implements Unbinder {
  protected T target;

  /**
   * The string names the field in the error raised when the view is missing or has the wrong type.
   */
  public UnitListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
