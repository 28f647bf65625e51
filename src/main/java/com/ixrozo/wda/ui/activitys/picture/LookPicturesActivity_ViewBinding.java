/*
 * Finds the pager and the position label in the layout by id and puts them into the activity's
 * fields, and fails if either is absent or has the wrong type. unbind reads the target before the
 * base unbind runs, then nulls both fields.
 */
package com.ixrozo.wda.ui.activitys.picture;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class LookPicturesActivity_ViewBinding<T extends LookPicturesActivity> extends BaseActivity_ViewBinding<T> {
    public LookPicturesActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mPosition'", TextView.class);
    }

    @Override
    public void unbind() {
        LookPicturesActivity target = (LookPicturesActivity) this.target;
        super.unbind();

        target.mViewPager = null;
        target.mPosition = null;
    }
}
