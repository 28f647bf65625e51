/*
 * Finds the progress bar and the web view in the layout by id and assigns them to the activity's
 * package-visible fields. unbind reads the target before the base unbind runs, then nulls both
 * fields so the activity no longer holds its views.
 */
package com.ixrozo.wda.ui.activitys.niding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class NiDingHotelH5DetailsActivity_ViewBinding<T extends NiDingHotelH5DetailsActivity> extends BaseActivity_ViewBinding<T> {
    public NiDingHotelH5DetailsActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails if the id is absent or the view has a different type, and
        // its message names the quoted field.
        target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgress'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        NiDingHotelH5DetailsActivity target = (NiDingHotelH5DetailsActivity) this.target;
        super.unbind();

        target.mWebProgress = null;
        target.mWebView = null;
    }
}
