/*
 * Shows a unit's newest-items tab as a vertical list of rows that open a details screen when
 * tapped. The unit id travels from newInstance through the fragment arguments to initArgs;
 * initWidget builds the list and adapter, and lazyLoad asks the presenter for data. Results come
 * back to getTabListSuccess, failures to showError, and both use the adapter created in
 * initWidget.
 */
package com.ixrozo.wda.ui.fragments.unit;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.DetailTabListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.unit.DetailTabRspModel;
import com.ixrozo.wda.presenter.unit.DetailTabListContract;
import com.ixrozo.wda.presenter.unit.DetailTabListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

/**
 * 最新的tab
 */

public class NewsFragment extends PresenterFragment<DetailTabListContract.Presenter>
        implements DetailTabListContract.View {

    private static String ARG_UNIT_ID = "id";

    /**
     * The int is boxed to an Integer by putSerializable, which Bundle.getInt reads back in
     * initArgs.
     */
    public static NewsFragment newInstance(int id) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_UNIT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private DetailTabListAdapter mAdapter;
    private int mUnitId;

    @Override
    protected DetailTabListContract.Presenter initPresenter() {
        return new DetailTabListPresenter(this, getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Reads the id stored by newInstance; if the key is absent getInt yields 0.
        mUnitId = bundle.getInt(ARG_UNIT_ID);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Registers the status view with the base fragment as its placeholder for loading and
        // error states.
        setPlaceHolderView(mMultipleStatusView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(), LinearLayoutManager.VERTICAL,
                2, R.color.colorDivider, 16));
        // Starts with no data; rows arrive only through addData in getTabListSuccess.
        mAdapter = new DetailTabListAdapter(R.layout.item_video, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's type, content type, id as a string and name to the
                // details screen; the other three arguments are fixed at false, null and 0.
                DetailTabRspModel data = mAdapter.getItem(position);
                DetailsUtil.actionStart(getContext(), data.type, data.contentType, String.valueOf(data.id),
                        false, data.name, null, 0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // start runs before the request, which asks for the NEWS list of this unit with the stored
        // auth key.
        mPresenter.start();
        mPresenter.getTabList(ApiService.NEWS, mUnitId, Account.getAuthKey(getContext()));
    }

    @Override
    public void getTabListSuccess(List<DetailTabRspModel> listsDetails) {
        hideLoading();
        // addData appends, so every successful call adds its rows after those already shown.
        mHasLoadedOnce = true;
        mAdapter.addData(listsDetails);
    }

    @Override
    public void showError(String message) {
        // With rows shown the list handles the error; with none the base placeholder shows it.
        if (mAdapter.getData().size() != 0) {
            // Only reached when rows are on screen: the two message codes are matched exactly, one
            // switching the placeholder to empty and one ending paging, while any other text is
            // toasted and the load-more footer marked failed.
            switch (message) {
                case "MSG_11009F":
                    mPlaceHolderView.triggerEmpty();
                    break;
                case "MSG_00010F":
                    mAdapter.loadMoreEnd();
                    break;
                default:
                    ToastUtils.showShortToast(message);
                    mAdapter.loadMoreFail();
                    break;
            }
        } else {
            // Set on every error while the list is empty, replacing the previous listener; a tap
            // shows loading and repeats the same request without calling start again.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getTabList(ApiService.NEWS, mUnitId, Account.getAuthKey(getContext()));
                }
            });
            super.showError(message);
        }
    }
}
