/*
 * Binds the message list fragment's recycler view and multi-state view from the root view. Unbind
 * clears both and releases the fragment, so a second call throws.
 */
package com.ixrozo.wda.ui.fragments.tour;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class MsgListFragment_ViewBinding<T extends MsgListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up under recycleview; a missing id or a different view class makes this throw, naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects any unbind after the first, once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
