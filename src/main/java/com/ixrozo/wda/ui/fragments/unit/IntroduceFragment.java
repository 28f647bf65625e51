/*
 * Shows a unit's HTML introduction in a nested-scroll web view, with a status view for the empty
 * case. The HTML string comes through the arguments bundle. lazyLoad either loads the string or
 * shows the empty state, and in both cases marks the fragment as loaded.
 */
package com.ixrozo.wda.ui.fragments.unit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.NestedScrollWebView;
import com.ixrozo.wda.ui.R;

public class IntroduceFragment extends BaseFragment {


    private static String ARG_HTML_TXT = "htmlTxt";

    @BindView(R.id.content_view)
    NestedScrollWebView mWebView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private String mHtmlTxt;

    public static IntroduceFragment newInstance(String arg) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_HTML_TXT, arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // getString reads the value stored with putSerializable because it is a String; a missing
        // key gives null, which lazyLoad treats as empty.
        mHtmlTxt = bundle.getString(ARG_HTML_TXT);
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setPlaceHolderView(mMultipleStatusView);
    }

    @Override
    protected void lazyLoad() {
        if (!TextUtils.isEmpty(mHtmlTxt)) {
            // Switches the status view to content before loading, so the web view is visible while
            // the HTML renders.
            mPlaceHolderView.triggerContent();
            // Same rewrite as the course introduction: images are capped at 90% width with auto
            // height, and any width=530 becomes width=340.
            String html = mHtmlTxt.replace("<img", "<img style='max-width:90%;height:auto;'");
            html = html.replace("width=530", "width=340");
            mWebView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
        } else {
            mPlaceHolderView.triggerEmpty();
        }
        // Set on both branches, so an empty introduction also counts as loaded.
        mHasLoadedOnce = true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_introduce;
    }

}
