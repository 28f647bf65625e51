/*
 * Binds the three views that TourClassifyListActivity uses by their layout ids, and clears those
 * fields again on unbind. Both steps add to the bindings handled by BaseActivity_ViewBinding.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class TourClassifyListActivity_ViewBinding<T extends TourClassifyListActivity> extends BaseActivity_ViewBinding<T> {

    public TourClassifyListActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType fails with an error naming the field if the layout lacks the id
        // or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so the clearing below does not depend on what the
        // base unbind leaves in this.target.
        T target = this.target;
        super.unbind();

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mMultipleStatusView = null;
    }
}
