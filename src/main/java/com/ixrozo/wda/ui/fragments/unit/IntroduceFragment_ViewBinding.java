/*
 * Connects IntroduceFragment's web view and status view fields to views found under the given
 * root, and nulls both fields on unbind.
 */
package com.ixrozo.wda.ui.fragments.unit;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.NestedScrollWebView;
import com.ixrozo.wda.ui.R;

public class IntroduceFragment_ViewBinding<T extends IntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another class, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mWebView'", NestedScrollWebView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, because the target reference is dropped at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
