/*
 * Finds each of the five views `Main2Activity` declares with `@BindView` in the given root view
 * and stores it in the matching field. `unbind` clears the same five fields.
 */
package com.ixrozo.wda.ui.activitys.main;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.PortraitView;
import com.ixrozo.wda.ui.R;

public class Main2Activity_ViewBinding<T extends Main2Activity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public Main2Activity_ViewBinding(T target, View source) {
        super(target, source);

        // ButterKnife's `findRequiredViewAsType` throws if the id is missing or the view has
        // another type; the quoted field name appears in that error.
        target.mPortraitView = Utils.findRequiredViewAsType(source, R.id.portrait_view, "field 'mPortraitView'", PortraitView.class);
        target.mToSearch = Utils.findRequiredViewAsType(source, R.id.txt_to_search, "field 'mToSearch'", TextView.class);
        target.mToUpload = Utils.findRequiredViewAsType(source, R.id.img_to_upload, "field 'mToUpload'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before `super.unbind()`, so the fields below are cleared
        // on that instance whatever the base class does with its own reference.
        T target = this.target;

        super.unbind();

        // Clearing the fields drops the activity's references to the view tree; they must not be
        // used after this.
        target.mPortraitView = null;
        target.mToSearch = null;
        target.mToUpload = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
