/*
 * Binds the success fragment's message text view from the root view, and on unbind clears it and
 * releases the fragment; a second unbind throws.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.ui.R;

public class TourGuideSuccessFragment_ViewBinding<T extends TourGuideSuccessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TourGuideSuccessFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if txt_success is missing or is not a TextView.
    target.mTextSuccess = Utils.findRequiredViewAsType(source, R.id.txt_success, "field 'mTextSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextSuccess = null;

    this.target = null;
  }
}
