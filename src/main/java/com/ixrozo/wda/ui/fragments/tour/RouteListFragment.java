/*
 * Lists routes for one parent id and type, keeps one row marked as selected, and tells the hosting
 * activity which route is chosen. Arguments flow from newInstance into initArgs. lazyLoad builds a
 * request from the type, id, auth key, language code and stored coordinates and asks the presenter
 * to load. getRouteListSuccess appends the routes and at once reports the first one to the host,
 * so a route is chosen before any tap.
 */
package com.ixrozo.wda.ui.fragments.tour;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.RouteListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.RouteListItemClickListener;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.tour.RouteRspModel;
import com.ixrozo.wda.presenter.tour.RouteListContract;
import com.ixrozo.wda.presenter.tour.RouteListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class RouteListFragment extends PresenterFragment<RouteListContract.Presenter> implements RouteListContract.View {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private RouteListAdapter mAdapter;

    private RouteListItemClickListener mItemClickListener;

    private static String ARG_BIG_ID = "BigId";
    private static String ARG_TYPE = "Type";

    private int mType;
    private int mBigId;

    public static RouteListFragment newInstance(int bigid, int type) {
        RouteListFragment fragment = new RouteListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_BIG_ID, bigid);
        arguments.putInt(ARG_TYPE, type);

        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RouteListItemClickListener, or this cast throws
        // ClassCastException.
        mItemClickListener = (RouteListItemClickListener) context;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        mType = bundle.getInt(ARG_TYPE, 0);
        mBigId = bundle.getInt(ARG_BIG_ID, 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_route_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setPlaceHolderView(mMultipleStatusView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(
                getActivity(), 1, 2, R.color.colorDivider, 16));

        mAdapter = new RouteListAdapter(R.layout.item_route, null);

        mRecyclerView.setAdapter(mAdapter);
        // A row tap marks the row selected in the adapter before it notifies the host, so the
        // highlight and the host's choice stay in step.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RouteRspModel model = mAdapter.getItem(position);
                mAdapter.setItemSel(position);
                mItemClickListener.onRouteListItemClick(model);
            }
        });

        // Taps on clickable child views inside a row arrive here and are handled exactly like a
        // tap on the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RouteRspModel model = mAdapter.getItem(position);
                mAdapter.setItemSel(position);
                mItemClickListener.onRouteListItemClick(model);
            }
        });
    }

    /**
     * The URL comes from ApiService.getMapMarkerList with the same parameters MarkerListFragment
     * uses, and the presenter's getRouteList handles the result.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // -----------------markerList-----------------
        // 接口
        String url = ApiService.getMapMarkerList(mType,
                Account.getAuthKey(getContext()), Account.getLanguageRequestCode(getContext()),
                mBigId, Account.getLongitude(getActivity()), Account.getLatitude(getActivity()));
        // 表现层开始执行加载
        mPresenter.getRouteList(url);

    }

    @Override
    protected RouteListContract.Presenter initPresenter() {
        return new RouteListPresenter(this, getContext());
    }

    @Override
    public void getRouteListSuccess(List<RouteRspModel> list) {
        hideLoading();
        // Appends after any rows already present.
        mAdapter.addData(list);
        // 默认选中第一条路线
        if (list != null && !list.isEmpty()) {
            // Only the host is told about the first route; a null or empty list reports nothing
            // and leaves the host without a route.
            mItemClickListener.onRouteListItemClick(list.get(0));
        }
        // Set only after the host has been told about the first route.
        mHasLoadedOnce = true;
    }
}
