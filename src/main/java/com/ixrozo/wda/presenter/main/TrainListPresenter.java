/*
 * Loads pages of the train list and merges them into the view's adapter. getTrainList sends the
 * request, and the result reaches the view through getTrainListSuccess. setTrainListData then adds
 * a header and items, replacing them when page 1 is refreshed and appending them otherwise.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TrainHelper;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.fragments.main.column.TrainListHeaderLayout;

public class TrainListPresenter extends BasePresenter<TrainListContract.View> implements TrainListContract.Presenter, DataSource.Callback<TrainRspModel> {

    public TrainListPresenter(TrainListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getTrainList(String type, int pageNum) {

        // The type is used as a query string prefix: type "x" with page 2 becomes
        // x&pageNum=2&authKey= followed by the stored key.
        type += "&pageNum=" + pageNum + "&authKey=" + Account.getAuthKey(mContext);
        TrainHelper.getTrainList(type, mContext, this);
    }

    @Override
    public void setTrainListData(TrainRspModel rspModel, int pageNum) {

        // An empty adapter means a first load: the header and items are added without touching the
        // refresh or load-more state. With items present, page 1 is a refresh that swaps the
        // header and data, enables load more again and stops the spinner; later pages append and
        // end the load-more.
        if (getView().getTrainListAdapter().getItemCount() != 0) {

            if (pageNum == 1) {
                getView().getTrainListAdapter().removeAllHeaderView();
                getView().getTrainListAdapter().addHeaderView(new TrainListHeaderLayout(mContext, rspModel.head));
                getView().getTrainListAdapter().setNewData(rspModel.list);
                getView().getTrainListAdapter().setEnableLoadMore(true);
                getView().getSwipeRefreshLayoutView().setRefreshing(false);
            } else {
                getView().getTrainListAdapter().addData(rspModel.list);
                getView().getTrainListAdapter().loadMoreComplete();
            }
        } else {

            getView().getTrainListAdapter().addHeaderView(new TrainListHeaderLayout(mContext, rspModel.head));
            getView().getTrainListAdapter().addData(rspModel.list);
        }
    }

    @Override
    public void onDataLoaded(TrainRspModel rspModel) {

        getView().getTrainListSuccess(rspModel);
    }

    @Override
    public void onDataNotAvailable(String strRes) {

        getView().showError(strRes);
    }
}
