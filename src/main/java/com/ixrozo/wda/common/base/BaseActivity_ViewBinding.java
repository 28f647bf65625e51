/*
 * Looks up the shared toolbar views by id when a screen is bound and clears them on unbind.
 */
package com.ixrozo.wda.common.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.wda.ui.R;

import butterknife.Unbinder;

/**
 * Binds the optional toolbar and its title; screen bindings extend it.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    public BaseActivity_ViewBinding(T target, View source) {
        this.target = target;
        View toolbar = source.findViewById(R.id.toolbar);
        // The instanceof test turns both a missing id (null) and a view of another type into null.
        target.mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        View title = source.findViewById(R.id.toolbar_title);
        target.mToolbarTitle = title instanceof TextView ? (TextView) title : null;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails, since target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.mToolbarTitle = null;
        this.target = null;
    }
}
