/*
 * Shows the list of detail entries for one video tour and content type, and reacts to taps on
 * them. The first page is requested when lazyLoad runs, and each result is appended to the
 * adapter. Tapping a row asks the presenter for play paths and hands the video to the host's
 * VideoChangeListener. Tapping a child view asks for the voice path and opens the host activity's
 * intro dialog. A status other than 1 in either reply shows a toast and opens the pay screen. When
 * the host reports relocation, the list is cleared and reloaded for the current pager tab.
 */
package com.ixrozo.wda.ui.fragments.tour;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.TourDetailTabListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.RelocationListener;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VideoChangeListener;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.tour.PlayPathRspModel;
import com.ixrozo.wda.model.api.tour.TourTabListRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.presenter.tour.TourDetailListContract;
import com.ixrozo.wda.presenter.tour.TourDetailListPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.tour.VideoTourDetailActivity;
import com.ixrozo.wda.ui.activitys.tour.VideoTourPayActivity;

import java.util.List;
import java.util.Objects;

/**
 * Description:视频导游详情列表Fragment
 */
public class TourDetailFragment extends PresenterFragment<TourDetailListContract.Presenter> implements
        TourDetailListContract.View, RelocationListener {

    /**
     * The argument keys are shared by newInstance and initArgs. The contentType is written with
     * putSerializable as a boxed Integer and read back with getInt.
     */
    private static String ARG_TOUR_RSP_MODEL = "TourRspModel";
    private static String ARG_CONTENT_TYPE = "contentType";

    private TourDetailTabListAdapter mAdapter;
    /**
     * This is the tour whose id goes into every list and path request, and it is also passed to
     * the pay screen.
     */
    private VideoTourRspModel mTourRspModel;
    /**
     * This is set in onAttach. If the host context does not implement VideoChangeListener, the
     * cast throws ClassCastException.
     */
    private VideoChangeListener mVideoChangeListener;
    /**
     * This value comes from the arguments and is used by lazyLoad and the retry handler.
     * relocationSuccess computes its own content type and leaves this field unchanged.
     */
    private int mContentType;

    @BindView(R.id.content_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    public static TourDetailFragment newInstance(VideoTourRspModel tourRspModel, int contentType) {
        TourDetailFragment fragment = new TourDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TOUR_RSP_MODEL, tourRspModel);
        args.putSerializable(ARG_CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mVideoChangeListener = (VideoChangeListener) context;
    }

    @Override
    protected TourDetailListContract.Presenter initPresenter() {
        return new TourDetailListPresenter(this, getContext());
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        this.mTourRspModel = (VideoTourRspModel) bundle.get(ARG_TOUR_RSP_MODEL);
        this.mContentType = bundle.getInt(ARG_CONTENT_TYPE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tour_detail;
    }

    //初始化控件
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        setPlaceHolderView(mMultipleStatusView);

        //线性布局管理器设置
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        //设置动画效果
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(),
                1, 2, R.color.colorDivider, 16));
        // The adapter starts with no data. Pages are appended by getVideoTourListSuccess and
        // cleared by relocationSuccess.
        mAdapter = new TourDetailTabListAdapter(R.layout.item_tour_detail_list, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's id selects which tour item's paths are fetched. The progress dialog
                // shown next is hidden in getVideoPlayPathSuccess.
                TourTabListRspModel rspModel = (TourTabListRspModel) mAdapter.getItem(position);
                assert rspModel != null;
                LogUtils.d("视频导游详情列表Fragment->", String.valueOf(rspModel.id));
                showProgressDialog(getString(R.string.prompt_loading));
                mPresenter.getVideoPlayPath(ApiService.getVideoTourPathList(rspModel.id,
                        Account.getAuthKey(getContext())));
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same request as a row tap, but its result goes to getVoicePathSuccess, which
                // opens the intro dialog instead of changing the video.
                TourTabListRspModel rspModel = (TourTabListRspModel) mAdapter.getItem(position);
                assert rspModel != null;
                showProgressDialog(getString(R.string.prompt_loading));
                mPresenter.getVoicePath(ApiService.getVideoTourPathList(rspModel.id,
                        Account.getAuthKey(getContext())));
            }
        });

        // The listener is registered statically on the host activity, which later calls
        // relocationSuccess on this fragment.
        VideoTourDetailActivity.setRelocationListener(this);
    }

    //懒加载
    @Override
    protected void lazyLoad(){
        // Only page 1 is requested here, using the stored longitude and latitude at the moment of
        // loading.
        mPresenter.start();
        mPresenter.getVideoTourList(ApiService.getVideoTourDetailList(Account.getLongitude(
                getContext()), Account.getLatitude(getContext()), mTourRspModel.id, mContentType,
                Account.getAuthKey(getContext()), 1));
    }

    @Override
    public void getVideoTourListSuccess(List<TourTabListRspModel> tourTabListRspModels) {
        hideLoading();
        // This flag is set after the first successful page and reset in relocationSuccess so the
        // list can load again.
        mHasLoadedOnce = true;
        mAdapter.addData(tourTabListRspModels);
    }

    @Override
    public void getVideoPlayPathSuccess(PlayPathRspModel playPathRspModel) {
        hideProgressDialog();
        // A status of 1 plays the item. Any other status shows the purchase toast and opens
        // VideoTourPayActivity for the whole tour.
        if (playPathRspModel.status == 1) {
            // The first media path is the starting URL, so mediaPath must hold at least one entry
            // or get(0) throws. The full list, text and voice path travel with it.
            mVideoChangeListener.onVideoChanged(new VideoInfo(playPathRspModel.name,
                    playPathRspModel.mediaPath.get(0).path, 0, playPathRspModel.mediaPath,
                    playPathRspModel.text, playPathRspModel.voicePath));
        } else {
            ToastUtils.showShortToast("购买后才能观看此视频");
            VideoTourPayActivity.actionStart(getContext(), mTourRspModel);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getVoicePathSuccess(PlayPathRspModel playPathRspModel) {
        hideProgressDialog();
        // This needs the fragment to be attached to a VideoTourDetailActivity. Otherwise the cast
        // fails, and with no activity requireNonNull throws.
        if (playPathRspModel.status == 1) {
            ((VideoTourDetailActivity)Objects.requireNonNull(getActivity())).
                    getTourDetailPresenter().initIntroduceBottomDialog(playPathRspModel.name,
                    playPathRspModel.text, playPathRspModel.voicePath);
        } else {
            ToastUtils.showShortToast("购买后才能进行更多操作");
            VideoTourPayActivity.actionStart(getContext(), mTourRspModel);
        }
    }

    @Override
    public void showError(String errorCode) {
        // mAdapter is only null before initWidget has run. Errors before that, or an ordinary
        // error on the first page, go to the placeholder view with a retry handler instead.
        if (mAdapter != null && (!mAdapter.getData().isEmpty()
                || "MSG_11009F".equals(errorCode) || "MSG_00010F".equals(errorCode))){
            // With rows already shown, "MSG_00010F" ends load-more, and any unlisted code toasts
            // and marks load-more failed. "MSG_11009F" triggers the empty state even when no rows
            // exist yet.
            switch (errorCode) {
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                default:
                    ToastUtils.showShortToast(errorCode);
                    mAdapter.loadMoreFail();
                    break;
            }
        }else {
            // The retry reloads page 1 with mContentType from the arguments, not the type chosen
            // after relocation.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getVideoTourList(ApiService.getVideoTourDetailList(
                            Account.getLongitude(getContext()), Account.getLatitude(getContext()),
                            mTourRspModel.id, mContentType, Account.getAuthKey(getContext()),
                            1));
                }
            });
            super.showError(errorCode);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void relocationSuccess() {
        // The current pager index picks the content type: 0 gives 1, 1 gives 2, 2 gives 3, and any
        // other index gives 0. For example, on the third tab (index 2) the request uses
        // contentType 3.
        int type = ((VideoTourDetailActivity)Objects.requireNonNull(getActivity())).getViewPager()
                .getCurrentItem();
        int contentType;
        switch (type) {
            case 0:
                contentType = 1;
                break;
            case 1:
                contentType = 2;
                break;
            case 2:
                contentType = 3;
                break;
            default:
                contentType = 0;
                break;
        }
        LogUtils.d("relocationSuccess--->", "视频导游详情列表Fragment" + type);
        // The flag is reset and the adapter cleared before reloading, so the new page 1 replaces
        // the old rows instead of being appended after them.
        mHasLoadedOnce = false;
        mAdapter.setNewData(null);
        // start is called before the list request, in the same order as lazyLoad.
        mPresenter.start();
        mPresenter.getVideoTourList(ApiService.getVideoTourDetailList(Account.getLongitude(
                getContext()), Account.getLatitude(getContext()), mTourRspModel.id, contentType,
                Account.getAuthKey(getContext()), 1));
    }
}
