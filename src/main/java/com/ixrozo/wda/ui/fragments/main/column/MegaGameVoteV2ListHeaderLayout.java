/*
 * Builds the list header for the vote screen: a banner carousel that hides itself when there are
 * no banners, and a work-name box with a search button. A search shows a shared non-cancelable
 * progress dialog and passes the entered name to a static listener, and the dialog is left open
 * for hideProgressDialog to close. The context and the dialog are static, so all headers share
 * them. A header built for a new context drops the old dialog, and detaching the header of the
 * current context dismisses the dialog and clears both.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrozo.wda.adapter.VoteHeaderBannerAdapter;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VoteWorksSearchListener;
import com.ixrozo.wda.model.api.vote.WspListRspModel;
import com.ixrozo.wda.ui.R;

import java.util.Objects;

public class MegaGameVoteV2ListHeaderLayout extends RelativeLayout {
    /**
     * Static, so it holds the context of the most recently built header while it is attached.
     * The shared dialog is created from the context that is here when a search first needs it.
     */
    private static Context mContext;
    private WspListRspModel.HeadBean mHeadData;
    private String mQuery;

    private RelativeLayout mRootView;
    private RollPagerView mBannerView;
    private EditText mWorkName;
    private ImageButton mBtnToSearch;
    /**
     * One dialog shared by the headers of one context. It is created lazily and built again for
     * the next search once a header is built for another context.
     */
    protected static ProgressDialog mProgressDialog = null;

    /**
     * Static and set through setWspSearchListener; it is called without a null check, so it must
     * be set before the search button is tapped.
     */
    private static VoteWorksSearchListener.WspCallback mWspSearchListener;

    public static void setWspSearchListener(VoteWorksSearchListener.WspCallback wspSearchListener) {
        mWspSearchListener = wspSearchListener;
    }

    public MegaGameVoteV2ListHeaderLayout(Context context, WspListRspModel.HeadBean headData, String query) {
        this(context, null, headData, query);
    }

    public MegaGameVoteV2ListHeaderLayout(Context context, AttributeSet attrs, WspListRspModel.HeadBean headData, String query) {
        super(context, attrs);
        // Comparing before overwriting mContext keeps a dialog built for an earlier context from
        // being shown for this one.
        if (context != mContext) {
            mProgressDialog = null;
        }
        mContext = context;
        mHeadData = headData;
        mQuery = query;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mRootView = (RelativeLayout) inflater.inflate(R.layout.recycler_view_home_vote_layout, this);
        mBannerView = mRootView.findViewById(R.id.referrals_banner);
        mWorkName = mRootView.findViewById(R.id.txt_work_name);
        mBtnToSearch = mRootView.findViewById(R.id.btn_to_search);
        // Puts back the query the header was built with, so a rebuilt header still shows the
        // search text.
        if (!TextUtils.isEmpty(mQuery)) {
            mWorkName.setText(mQuery);
        }
        initBanner();
        initToSearch();
    }

    //banner轮播图片
    private void initBanner() {
        // banner must be non-null; an empty list hides the carousel. The hint dots use the accent
        // and white colours.
        if (mHeadData.banner.size() != 0) {
            mBannerView.setHintView(new ColorPointHintView(mContext, mContext.getResources().getColor(R.color.colorAccent), mContext.getResources().getColor(R.color.white)));
            VoteHeaderBannerAdapter bannerAdapter = new VoteHeaderBannerAdapter(mBannerView, mContext, mHeadData.banner);
            mBannerView.setAdapter(bannerAdapter);
        } else {
            mBannerView.setVisibility(GONE);
        }
    }

    //搜索作品
    private void initToSearch() {
        mWorkName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the box focusable before opening the keyboard on it.
                mWorkName.setFocusable(true);
                KeyboardUtils.showSoftInput(mWorkName);
            }
        });
        mBtnToSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the input is checked; on empty input it is closed again
                // and a toast asks for a name.
                showProgressDialog(false, "正在搜索中....");
                String workName = mWorkName.getText().toString();
                if (!TextUtils.isEmpty(workName)) {
                    mWspSearchListener.onWspSearch(workName);
                    // The dialog stays open after the listener call; closing it is left to a
                    // hideProgressDialog call.
                    KeyboardUtils.hideSoftInput(Objects.requireNonNull(getContext()), mWorkName);
                } else {
                    hideProgressDialog();
                    ToastUtils.showLongToast("请输入需要搜索的作品名称");
                }
            }
        });
    }

    /**
     * Builds the dialog from the static mContext when there is none.
     */
    public static ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        return mProgressDialog;
    }

    /**
     * Keeps whatever cancelable setting the shared dialog already has.
     */
    public void showProgressDialog(String message) {
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    public void showProgressDialog(boolean cancelable, String message) {
        getProgressDialog().setCancelable(cancelable);
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    /**
     * Static, so it can be called without a header instance; it does nothing when no dialog has
     * been built.
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refills the shared context only when it is empty, such as after a detach has cleared it.
        if (mContext == null) {
            mContext = getContext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the header whose context is the stored one clears the shared state, so detaching a
        // header from an older context leaves a newer one's dialog alone.
        if (mContext == getContext()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
            mContext = null;
        }
    }

}
