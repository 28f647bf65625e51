/*
 * Contract for a paged, searchable list of works. The presenter fetches a page, either plain or
 * filtered by work name, then places it into the view's list adapter and refresh layout. The view
 * receives the loaded data and search requests.
 */
package com.ixrozo.wda.presenter.vote;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixrozo.wda.adapter.MegaGameVoteListAdapter;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.vote.WspListRspModel;

public interface MegaGameVoteV2Contract {

    interface View extends BaseContract.View<Presenter> {
        SwipeRefreshLayout getSwipeRefreshLayoutView();
        void getWspListSuccess(WspListRspModel data);
        MegaGameVoteListAdapter getListAdapter();
        void onWspSearch(String workName);
    }

    interface Presenter extends BaseContract.Presenter {
        void getWspList(final String wspUrl,final int pageNum);
        void getWspSearchList(final String wspUrl,final int pageNum,final String workName);
        void setWspListData(WspListRspModel data,final int pageNum);
    }

}
