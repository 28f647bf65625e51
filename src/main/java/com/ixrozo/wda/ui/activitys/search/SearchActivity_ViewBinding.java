/*
 * Assigns SearchActivity's three @BindView fields from the source view hierarchy and sets them
 * back to null on unbind. Each lookup is required: a missing id or a view of another type raises
 * an error that names the field.
 */
package com.ixrozo.wda.ui.activitys.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SearchActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageButton.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.mSearchFrame = Utils.findRequiredViewAsType(source, R.id.lay_container, "field 'mSearchFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A local reference is taken first, so the fields below are cleared through it whatever
        // super.unbind() does to this.target.
        T target = this.target;

        super.unbind();

        target.mImgBack = null;
        target.mSearchView = null;
        target.mSearchFrame = null;
    }
}
