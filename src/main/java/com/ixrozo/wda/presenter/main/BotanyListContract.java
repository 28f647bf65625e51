/*
 * Declares the botany-list exchange: the presenter is asked for the entries of one article id, and
 * the view is handed the loaded list.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.BotanyRspModel;

import java.util.List;

public interface BotanyListContract {
    interface Presenter extends BaseContract.Presenter {
        void getBotanyList(String articleId);
    }

    interface View extends BaseContract.View<Presenter> {
        void getBotanyListSuccess(List<BotanyRspModel> botanyList);
    }
}
