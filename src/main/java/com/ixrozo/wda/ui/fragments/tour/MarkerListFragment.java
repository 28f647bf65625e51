/*
 * Shows a vertical list of map markers for one parent id and type, and reports taps to the hosting
 * activity. newInstance stores both ints in the arguments and initArgs reads them back. initWidget
 * builds an empty adapter. lazyLoad asks the presenter for data with a URL that also carries the
 * account's auth key, language code and stored coordinates. The presenter answers through
 * getMarkerListSuccess, which appends the items.
 */
package com.ixrozo.wda.ui.fragments.tour;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.MarkerListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.MarkerListItemClickListener;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.presenter.tour.MarkerListContract;
import com.ixrozo.wda.presenter.tour.MarkerListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class MarkerListFragment extends PresenterFragment<MarkerListContract.Presenter> implements MarkerListContract.View {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private MarkerListAdapter mAdapter;

    private MarkerListItemClickListener mItemClickListener;

    /**
     * Argument keys shared by newInstance and initArgs; if only one side changes, initArgs falls
     * back to 0.
     */
    private static String ARG_BIG_ID = "BigId";
    private static String ARG_TYPE = "Type";

    private int mType;
    private int mBigId;

    public static MarkerListFragment newInstance(int bigid, int type) {
        MarkerListFragment fragment = new MarkerListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_BIG_ID, bigid);
        arguments.putInt(ARG_TYPE, type);

        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MarkerListItemClickListener; any other host makes this
        // cast throw ClassCastException.
        mItemClickListener = (MarkerListItemClickListener) context;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mType = bundle.getInt(ARG_TYPE, 0);
        mBigId = bundle.getInt(ARG_BIG_ID, 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_marker_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Registers the status view with the base class before any load starts.
        setPlaceHolderView(mMultipleStatusView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(
                getActivity(), 1, 2, R.color.colorDivider, 16));

        // Starts with no data; rows appear only when getMarkerListSuccess adds them.
        mAdapter = new MarkerListAdapter(R.layout.item_marker, null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter's own click callback, so it indexes the same
                // data list that getItem reads.
                MapMarkersRspModel model = mAdapter.getItem(position);
                mItemClickListener.onMarkerListItemClick(model);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // -----------------markerList-----------------
        // 接口
        String url = ApiService.getMapMarkerList(mType,
                Account.getAuthKey(getContext()), Account.getLanguageRequestCode(getContext()),
                mBigId, Account.getLongitude(getActivity()), Account.getLatitude(getActivity()));
        // 表现层开始执行加载
        mPresenter.getMarkerList(url);

    }

    @Override
    protected MarkerListContract.Presenter initPresenter() {
        return new MarkerListPresenter(this, getContext());
    }

    @Override
    public void getMarkerListSuccess(List<MapMarkersRspModel> list) {
        hideLoading();
        // Set here, after data has arrived, not when the request starts.
        mHasLoadedOnce = true;
        // addData appends rather than replaces, so a second successful load would add its items
        // after the existing ones.
        mAdapter.addData(list);
    }
}
