/*
 * Ties a presenter to the screen's lifetime and reports loading, content and errors through the
 * place-holder view, falling back to a toast for errors.
 */
package com.ixrozo.wda.common.base;

import android.os.Bundle;
import android.widget.Toast;

/**
 * Screen with a presenter, created before the widgets are set up. Loading and errors go to the
 * place-holder view when the screen has one.
 */
public abstract class PresenterActivity<P extends BaseContract.Presenter> extends BaseActivity
        implements BaseContract.View<P> {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which runs the init hooks, so they can already use
        // mPresenter.
        mPresenter = initPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P initPresenter();

    @Override
    public void showError(String str) {
        hideProgressDialog();
        if (mPlaceHolderView != null) {
            // The no-data code shows the empty state instead of an error.
            if ("MSG_11009F".equals(str)) {
                mPlaceHolderView.triggerEmpty();
            } else {
                mPlaceHolderView.triggerError(str);
            }
        } else if (str != null && !isFinishing()) {
            // Without a place-holder a null message shows nothing, and a finishing screen gets no
            // toast.
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        if (mPlaceHolderView != null) {
            mPlaceHolderView.triggerLoading();
        }
    }

    public void hideLoading() {
        if (mPlaceHolderView != null) {
            mPlaceHolderView.triggerContent();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter drops its view before the base class tears the screen down.
            mPresenter.destroy();
        }
        super.onDestroy();
    }
}
