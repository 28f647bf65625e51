/*
 * Defines the vote list pair: the presenter requests votes for a type string and the view receives
 * them as a list through geVoteListSuccess.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.vote.VoteRspModel;

import java.util.List;

public interface VoteListContract {

    interface Presenter extends BaseContract.Presenter {

        void getVoteList(String type);
    }

    interface View extends BaseContract.View<Presenter> {

        void geVoteListSuccess(List<VoteRspModel> rspModelList);
    }
}
