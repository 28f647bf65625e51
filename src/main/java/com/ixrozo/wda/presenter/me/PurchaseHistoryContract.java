/*
 * Pairs a view that receives one page of purchase history records with a presenter that requests a
 * page by page number alone.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.PurchaseHistoryRspModel;

import java.util.List;

public interface PurchaseHistoryContract {
    interface View extends BaseContract.View<Presenter> {
        void getPurchaseHistoryListSuccess(List<PurchaseHistoryRspModel> models);
    }

    interface Presenter extends BaseContract.Presenter {
        void getPurchaseHistoryList(int page);
    }
}
