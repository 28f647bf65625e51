/*
 * Loads pages of works from a URL and fills the view's list, which has a search header on top.
 * getWspList and getWspSearchList build the request URL and record the search term in mWorkName.
 * Results arrive in onDataLoaded, which hands them to the view. setWspListData then either builds
 * the list, replaces it on page 1, or appends the page. Searches typed in the header come back
 * through onWspSearch and are passed on to the view.
 */
package com.ixrozo.wda.presenter.vote;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VoteWorksSearchListener;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.vote.WspListRspModel;
import com.ixrozo.wda.ui.fragments.main.column.MegaGameVoteV2ListHeaderLayout;

public class MegaGameVoteV2Presenter extends BasePresenter<MegaGameVoteV2Contract.View>
        implements MegaGameVoteV2Contract.Presenter, DataSource.Callback<WspListRspModel>,
        VoteWorksSearchListener.WspCallback {

    /**
     * Search term of the latest request, reset to empty for a plain load. It is read when a reply
     * arrives, to decide whether to close the header's progress dialog and what term to give a new
     * header.
     */
    private String mWorkName;

    public MegaGameVoteV2Presenter(MegaGameVoteV2Contract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getWspList(String wspUrl,int pageNum) {
        mWorkName = "";
        // Parameters are appended with '&', so wspUrl must already hold a query string. For
        // example, pageNum 2 adds "&pageNum=2&authKey=" followed by the key.
        String url = wspUrl + "&pageNum=" + pageNum + "&authKey=" + Account.getAuthKey(mContext);
        MainHelper.getWspListV2(url,mContext,this);
    }

    @Override
    public void getWspSearchList(String wspUrl, int pageNum, String workName) {
        mWorkName = workName;
        // workName is URL-encoded so that spaces or Chinese text survive in the query.
        String url = wspUrl + "&pageNum=" + pageNum + "&workName=" + Uri.encode(workName) + "&authKey=" + Account.getAuthKey(mContext);
        MainHelper.getWspListV2(url,mContext,this);
    }

    @Override
    public void onDataLoaded(WspListRspModel data) {
        // The view may already be gone when the reply arrives, so the callback is only passed on
        // while it exists.
        if (getView() != null) {
            getView().getWspListSuccess(data);
        }
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        // A failed or empty search closes the header's "searching" dialog too.
        if (!TextUtils.isEmpty(mWorkName))
            MegaGameVoteV2ListHeaderLayout.hideProgressDialog();
        if (getView() != null) {
            getView().showError(strRes);
        }
    }

    @Override
    public void setWspListData(WspListRspModel data, int pageNum) {
        //如果列表没有数据，添加头部和数据并设置搜索监听
        if (getView().getListAdapter().getItemCount() == 0) {
            // setWspSearchListener is called on the class itself, so the presenter registered most
            // recently is the one that receives header searches.
            getView().getListAdapter().addHeaderView(new MegaGameVoteV2ListHeaderLayout(mContext,data.head,mWorkName));
            getView().getListAdapter().addData(data.list);
            MegaGameVoteV2ListHeaderLayout.setWspSearchListener(this);
        }else {
            //列表有数据需要区分上下拉刷新和加载更多的操作
            //上下拉刷新  添加头部和数据、启用自动加载更多 关闭上下拉刷新动画
            if (pageNum == 1) {
                // A page-1 result replaces the old header with one built from the new head data
                // and the current search term, then replaces all items.
                getView().getListAdapter().removeAllHeaderView();
                getView().getListAdapter().addHeaderView(new MegaGameVoteV2ListHeaderLayout(mContext,data.head,mWorkName));
                getView().getListAdapter().setNewData(data.list);
                getView().getListAdapter().setEnableLoadMore(true);
                getView().getSwipeRefreshLayoutView().setRefreshing(false);
                if (!TextUtils.isEmpty(mWorkName))
                    MegaGameVoteV2ListHeaderLayout.hideProgressDialog();
                // An empty page-1 list shows the "no matching works" toast.
                if (data.list.size() == 0)
                    ToastUtils.showShortToast("没有搜索到相关作品");
            }else {
                //加载更多  添加数据 加载更多的动画
                getView().getListAdapter().addData(data.list);
                getView().getListAdapter().loadMoreComplete();
            }
        }
    }

    @Override
    public void onWspSearch(String workName) {
        // Passes a search term entered in the header on to the view.
        getView().onWspSearch(workName);
    }
}
