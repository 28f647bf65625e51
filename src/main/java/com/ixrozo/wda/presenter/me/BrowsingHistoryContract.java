/*
 * Pairs a view and a presenter for browsing history. The presenter loads a page of entries or
 * clears them all. The view receives the loaded list or the result of the clear, and errors come
 * through the base view.
 */
package com.ixrozo.wda.presenter.me;

import android.app.ProgressDialog;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.BrowsHistoryRspModel;

import java.util.List;

/**
 * @Description: 浏览历史契约
 */
public interface BrowsingHistoryContract {
    interface View extends BaseContract.View<BrowsingHistoryContract.Presenter> {
        void getBrowsingHistorySuccess(List<BrowsHistoryRspModel> list);

        void clearBrowsingHistorySuccess();
    }

    interface Presenter extends BaseContract.Presenter {
        void getBrowsingHistory(int page);

        void clearBrowsingHistory(String authKey, ProgressDialog dialog);
    }
}
