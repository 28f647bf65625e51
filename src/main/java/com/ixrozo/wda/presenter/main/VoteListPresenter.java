/*
 * Loads the vote list through MainHelper.getWspVoteList, using an anonymous callback that passes
 * the list to geVoteListSuccess and failure text to showError.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.vote.VoteRspModel;

import java.util.List;

public class VoteListPresenter extends BasePresenter<VoteListContract.View> implements VoteListContract.Presenter {

    public VoteListPresenter(VoteListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getVoteList(String type) {

        // Calls the base start() before the request is made, so it runs on every load, including
        // repeats.
        start();
        MainHelper.getWspVoteList(type, mContext, new DataSource.Callback<List<VoteRspModel>>() {
            @Override
            public void onDataLoaded(List<VoteRspModel> voteRspModelList) {

                getView().geVoteListSuccess(voteRspModelList);
            }

            @Override
            public void onDataNotAvailable(String strRes) {

                getView().showError(strRes);
            }
        });
    }
}
