/*
 * Shows the botanical tab list for one unit, loaded lazily through a DetailTabListContract
 * presenter. newInstance stores the unit id and initArgs reads it back. initWidget sets up the
 * list and the status view, and lazyLoad requests the ApiService.BOTANICAL list with the account's
 * auth key. Results arrive in getTabListSuccess, which appends rows, and failures arrive in
 * showError, which behaves differently depending on whether rows are already shown. Tapping a row
 * opens its detail screen through DetailsUtil.
 */
package com.ixrozo.wda.ui.fragments.unit;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.DetailTabListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.unit.DetailTabRspModel;
import com.ixrozo.wda.presenter.unit.DetailTabListContract;
import com.ixrozo.wda.presenter.unit.DetailTabListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class BotanicalFragment extends PresenterFragment<DetailTabListContract.Presenter>
        implements DetailTabListContract.View {

    /**
     * Written with putSerializable as a boxed Integer and read back with getInt, which accepts it
     * because the value is an Integer.
     */
    private static String ARG_UNIT_ID = "id";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private DetailTabListAdapter mAdapter;
    private int mUnitId;

    public static BotanicalFragment newInstance(int unitId) {
        BotanicalFragment fragment = new BotanicalFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_UNIT_ID, unitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DetailTabListContract.Presenter initPresenter() {
        return new DetailTabListPresenter(this, getContext());
    }


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Bundle.getInt returns 0 when the key is missing, so a fragment not built by newInstance
        // would query unit 0.
        mUnitId = bundle.getInt(ARG_UNIT_ID);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Hands the status view to the base class's placeholder handling, which is later reached
        // through mPlaceHolderView and super.showError.
        setPlaceHolderView(mMultipleStatusView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(), LinearLayoutManager.VERTICAL,
                2, R.color.colorDivider, 16));
        // The adapter starts with no data; rows are added only in getTabListSuccess.
        mAdapter = new DetailTabListAdapter(R.layout.item_video, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DetailTabRspModel item = mAdapter.getItem(position);
                LogUtils.d("单位详情植物园Tab页--->", "type:" + item.type + "contentType:" + item.contentType);
                // Only the row's type, contentType, id (as a string) and name are passed; the
                // remaining arguments are fixed.
                DetailsUtil.actionStart(getContext(), item.type, item.contentType, String.valueOf(item.id), false, item.name, null, 0);
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // start runs before the request on every lazy load; the retry path in showError repeats
        // only the request.
        mPresenter.start();
        mPresenter.getTabList(ApiService.BOTANICAL, mUnitId, Account.getAuthKey(getContext()));
    }

    @Override
    public void getTabListSuccess(List<DetailTabRspModel> detailTabRspModels) {
        hideLoading();
        mHasLoadedOnce = true;
        // addData appends, so a second successful load adds rows after the existing ones rather
        // than replacing them.
        mAdapter.addData(detailTabRspModels);
    }

    @Override
    public void showError(String errorCode) {
        // With rows shown the list handles the error; with none the base placeholder shows it.
        if (mAdapter.getData().size() != 0) {
            // With rows already shown, MSG_00010F ends the load-more footer and MSG_11009F
            // switches the status view to empty. Any other code is shown as a toast and marks
            // load-more as failed.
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
        } else {
            // The retry listener is set each time an error reaches the empty list. Retry shows the
            // loading state and repeats the same request with a freshly read auth key.
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlaceHolderView.triggerLoading();
                    mPresenter.getTabList(ApiService.BOTANICAL, mUnitId, Account.getAuthKey(getContext()));
                }
            });
            super.showError(errorCode);
        }
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_botanical;
    }

}
