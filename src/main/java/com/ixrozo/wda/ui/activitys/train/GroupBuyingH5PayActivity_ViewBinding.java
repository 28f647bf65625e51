/*
 * A ButterKnife binding that looks up the progress bar and the WebView by id when the activity
 * binds, and clears them again on unbind.
 */
package com.ixrozo.wda.ui.activitys.train;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class GroupBuyingH5PayActivity_ViewBinding<T extends GroupBuyingH5PayActivity> extends BaseActivity_ViewBinding<T> {
  public GroupBuyingH5PayActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgress'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields are cleared through the same reference after the
    // base unbinding runs.
    T target = this.target;
    super.unbind();

    target.mWebProgress = null;
    target.mWebView = null;
  }
}
