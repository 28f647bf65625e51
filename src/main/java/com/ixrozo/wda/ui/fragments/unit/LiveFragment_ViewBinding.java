/*
 * Looks up LiveFragment's comment list, empty-comment layout and banner under the root view and
 * assigns them to its fields. unbind clears all three fields and then drops the target.
 */
package com.ixrozo.wda.ui.fragments.unit;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.ixrozo.wda.ui.R;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain all three views.
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mEmptyComment = Utils.findRequiredViewAsType(source, R.id.empty_comment_layout, "field 'mEmptyComment'", LinearLayout.class);
    target.mShotBanner = Utils.findRequiredViewAsType(source, R.id.shot_banner, "field 'mShotBanner'", RollPagerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentRecyclerView = null;
    target.mEmptyComment = null;
    target.mShotBanner = null;

    this.target = null;
  }
}
