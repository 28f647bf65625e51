/*
 * Attaches the external page screen's web view, its loading progress bar and its pull-to-refresh
 * wrapper to the activity after the base binding. Unbind clears all three after the base unbind.
 */
package com.ixrozo.wda.ui.activitys.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class ExternalLinksActivity_ViewBinding<T extends ExternalLinksActivity> extends BaseActivity_ViewBinding<T> {
  public ExternalLinksActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws, naming the field, if the id is absent or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgress'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Held locally so the clears still reach the activity after super.unbind().
    T target = this.target;
    super.unbind();

    target.mWebView = null;
    target.mWebProgress = null;
    target.mSwipeRefreshLayout = null;
  }
}
