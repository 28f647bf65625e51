/*
 * Stores the user's own comments screen views (list, refresh wrapper, multi-state view) on the
 * activity after the base binding. On unbind it nulls them, following the base unbind.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class MeCommentActivity_ViewBinding<T extends MeCommentActivity> extends BaseActivity_ViewBinding<T> {
  public MeCommentActivity_ViewBinding(T target, View source) {
    super(target, source);

    // An absent id or a mismatched view class throws here, with the quoted field name in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    // A local reference is taken before super.unbind() so the three clears below still reach the
    // activity.
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mMultipleStatusView = null;
  }
}
