package com.ixrozo.wda.common.base;

import android.content.Context;

/**
 * Base presenter: keeps its view until it is destroyed, and the context it works in.
 */
public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {

    protected Context mContext;
    private V mView;

    public BasePresenter(V view, Context context) {
        mView = view;
        mContext = context;
    }

    public V getView() {
        return mView;
    }

    @Override
    public void start() {
        V view = mView;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
