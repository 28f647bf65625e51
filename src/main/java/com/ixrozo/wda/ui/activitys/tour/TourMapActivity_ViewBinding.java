/*
 * Binds six activity views to TourMapActivity fields by resource id on top of the base class's
 * bindings. Each lookup checks both presence and type and names the field in its error, and unbind
 * clears the same six fields after the base unbind.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class TourMapActivity_ViewBinding<T extends TourMapActivity> extends BaseActivity_ViewBinding<T> {
    public TourMapActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mExpanded = Utils.findRequiredViewAsType(source, R.id.img_expanded, "field 'mExpanded'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'mLocation'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind runs, so these six fields can still be
        // cleared afterwards.
        TourMapActivity target = (TourMapActivity) this.target;

        super.unbind();

        target.mMultipleStatusView = null;
        target.mMapView = null;
        target.mExpanded = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mLocation = null;
    }
}
