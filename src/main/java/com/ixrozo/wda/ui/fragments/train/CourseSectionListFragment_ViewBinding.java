/*
 * Binds two views of a course section list fragment's layout into its fields and clears them
 * again. The constructor fills the fields from the inflated view. unbind() may run once, and after
 * it the fragment must not use them.
 */
package com.ixrozo.wda.ui.fragments.train;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

public class CourseSectionListFragment_ViewBinding<T extends CourseSectionListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseSectionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTeachDuration = Utils.findRequiredViewAsType(source, R.id.tv_teach_duration, "field 'mTeachDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTeachDuration = null;

    this.target = null;
  }
}
