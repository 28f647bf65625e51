package com.ixrozo.wda.common.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Fragment with a presenter, created on attach (before the widgets). Loading and errors go to
 * the place-holder view: "MSG_11009F" (no data) shows the empty state, anything else the error
 * state with its retry.
 */
public abstract class PresenterFragment<P extends BaseContract.Presenter> extends BaseFragment
        implements BaseContract.View<P> {

    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    protected abstract P initPresenter();

    @Override
    public void showError(String str) {
        hideProgressDialog();
        if (mPlaceHolderView != null) {
            if ("MSG_11009F".equals(str)) {
                mPlaceHolderView.triggerEmpty();
            } else {
                mPlaceHolderView.triggerError(str);
            }
        } else if (str != null && getContext() != null) {
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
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
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }
}
