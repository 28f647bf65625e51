/*
 * Relative layout that treats its XML children as content and swaps them with status views for
 * loading, empty, error and no network, each inflated at full size on first use. onFinishInflate
 * records the children present after inflation as content. Each trigger method inflates its status
 * view if needed, then show makes that view the only visible child. triggerContent shows the
 * recorded content instead. The error and no-network views use the retry listener for clicks,
 * whether it is set before or after they are inflated.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrozo.wda.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态布局：在布局里包住内容，按需切换 内容 / 加载中 / 空 / 错误 / 无网络
 */
public class MultipleStatusView extends RelativeLayout implements PlaceHolderView {
    /**
     * Only children present when inflation finished. Views added later in code, status views
     * included, are not content and get hidden by triggerContent.
     */
    private final List<View> mContentViews = new ArrayList<>();
    private View mLoadingView, mEmptyView, mErrorView, mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Runs only after XML inflation. A view built in code keeps an empty list, so
            // triggerContent hides every child.
            mContentViews.add(getChildAt(i));
        }
    }

    /**
     * 错误和无网络界面的点击重试
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        mOnRetryClickListener = listener;
        // Also attached to views already inflated, because the trigger methods copy the listener
        // only when they inflate.
        if (mErrorView != null) {
            mErrorView.setOnClickListener(listener);
        }
        if (mNoNetworkView != null) {
            mNoNetworkView.setOnClickListener(listener);
        }
    }

    private View inflateStatus(@LayoutRes int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        // MATCH_PARENT covers the whole area. Being added last, a status view also draws above the
        // content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Shows only the given status view, or the content when it is null. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = mContentViews.contains(child);
            // With status null a child is shown only if it is content; otherwise only if it is
            // that status view.
            child.setVisibility((status == null ? content : child == status) ? VISIBLE : GONE);
        }
    }

    @Override
    public void triggerError() {
        triggerError(null);
    }

    @Override
    public void triggerError(String message) {
        if (mErrorView == null) {
            mErrorView = inflateStatus(R.layout.multiple_status_error);
            mErrorView.setOnClickListener(mOnRetryClickListener);
        }
        ((TextView) mErrorView.findViewById(R.id.multiple_status_error_text)).setText(
                TextUtils.isEmpty(message) ? getContext().getString(R.string.lw_status_error) : message);
        show(mErrorView);
    }

    @Override
    public void triggerNetError() {
        if (mNoNetworkView == null) {
            mNoNetworkView = inflateStatus(R.layout.multiple_status_no_network);
            mNoNetworkView.setOnClickListener(mOnRetryClickListener);
        }
        show(mNoNetworkView);
    }

    @Override
    public void triggerEmpty() {
        if (mEmptyView == null) {
            mEmptyView = inflateStatus(R.layout.multiple_status_empty);
        }
        show(mEmptyView);
    }

    @Override
    public void triggerEmpty(@DrawableRes int resImgId, ViewGroup.LayoutParams params) {
        // Inflates and shows the empty view first. The image and its params stay set for later
        // plain triggerEmpty calls.
        triggerEmpty();
        ImageView image = (ImageView) mEmptyView.findViewById(R.id.multiple_status_empty_image);
        image.setImageResource(resImgId);
        if (params != null) {
            // With null params the image keeps its current layout params.
            image.setLayoutParams(params);
        }
        image.setVisibility(VISIBLE);
    }

    @Override
    public void triggerContent() {
        show(null);
    }

    @Override
    public void triggerContentOrEmpty(boolean hasData) {
        if (hasData) {
            triggerContent();
        } else {
            triggerEmpty();
        }
    }

    @Override
    public void triggerLoading() {
        if (mLoadingView == null) {
            mLoadingView = inflateStatus(R.layout.multiple_status_loading);
        }
        show(mLoadingView);
    }
}
