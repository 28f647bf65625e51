/*
 * Runs each fragment through args, inflate and bind, initWidget and initData when its view is
 * made, then starts lazyLoad once the fragment both has a view and is visible to the user,
 * whichever comes second. Bindings and the progress dialog are released with the view, so a
 * fragment may build and bind its view several times.
 */
package com.ixrozo.wda.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrozo.wda.common.widget.PlaceHolderView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: reads its arguments, inflates and binds its layout, runs initWidget / initData,
 * and calls lazyLoad once it is visible with its view, until a subclass marks it loaded.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Never set here; a subclass sets it after a successful load, and until then each time the
     * fragment becomes visible with a view calls lazyLoad again.
     */
    protected boolean mHasLoadedOnce;
    protected PlaceHolderView mPlaceHolderView;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    /**
     * True between onViewCreated and onDestroyView, so a visibility hint without a view does not
     * load.
     */
    private boolean mViewCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getContentLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        initWidget(root);
        initData();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        // Covers the hint arriving first: a pager may mark a page visible before its view exists.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the view existing first: for a page the user swipes to later, its view is made
        // while hidden and this call starts the load.
        if (isVisibleToUser && mViewCreated) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (!mHasLoadedOnce) {
            lazyLoad();
        }
    }

    protected abstract int getContentLayoutId();

    protected void initArgs(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    public void setPlaceHolderView(PlaceHolderView placeHolderView) {
        mPlaceHolderView = placeHolderView;
    }

    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        return mProgressDialog;
    }

    public void showProgressDialog(String message) {
        showProgressDialog(true, message);
    }

    public void showProgressDialog(boolean cancelable, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ProgressDialog dialog = getProgressDialog();
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        hideProgressDialog();
        // The view is gone after this, so the bound fields are cleared; a later onCreateView binds
        // afresh.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
