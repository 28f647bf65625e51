/*
 * Lists messages for one parent id and opens a detail screen for the tapped item. The id travels
 * from newInstance through the fragment arguments to initArgs. lazyLoad builds the request URL
 * from it and the account's auth key and asks the presenter to load. getMsgListSuccess appends the
 * returned items to the adapter that initWidget created empty.
 */
package com.ixrozo.wda.ui.fragments.tour;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.MsgListAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.tour.MsgRspModel;
import com.ixrozo.wda.presenter.tour.MsgListContract;
import com.ixrozo.wda.presenter.tour.MsgListPresenter;
import com.ixrozo.wda.ui.R;

import java.util.List;

import butterknife.BindView;

public class MsgListFragment extends PresenterFragment<MsgListContract.Presenter> implements MsgListContract.View {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private MsgListAdapter mAdapter;

    /**
     * Key shared by newInstance and initArgs; a missing value reads as 0.
     */
    private static String ARG_BIG_ID = "BigId";

    private int mBigId;

    public static MsgListFragment newInstance(int bigid) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_BIG_ID, bigid);

        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mBigId = bundle.getInt(ARG_BIG_ID, 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_msg_list;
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

        // Created with no data, so the list stays empty until the presenter answers.
        mAdapter = new MsgListAdapter(R.layout.item_msg, null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showShortToast("onItemClick");
                MsgRspModel msgRspModel = mAdapter.getItem(position);

                // Opens the detail screen from the item's type, content type, reference id and
                // title; the other arguments have the same fixed values for every message.
                DetailsUtil.actionStart(getContext(), msgRspModel.type, msgRspModel.contentType,
                        msgRspModel.refId, false, msgRspModel.title, "",
                        0);
            }
        });
    }

    /**
     * This request needs only the auth key and the parent id, with no language or location.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // -----------------msgList-----------------
        // 接口
        String url = ApiService.getMapMsgList(Account.getAuthKey(getContext()), mBigId);
        // 表现层开始执行加载
        mPresenter.getMsgList(url);

    }

    @Override
    protected MsgListContract.Presenter initPresenter() {
        return new MsgListPresenter(this, getContext());
    }

    @Override
    public void getMsgListSuccess(List<MsgRspModel> list) {
        hideLoading();
        // Set after the items are in, not when the request starts.
        mHasLoadedOnce = true;
        // Appends after any rows already shown.
        mAdapter.addData(list);

    }
}
