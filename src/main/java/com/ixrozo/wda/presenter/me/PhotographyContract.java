/*
 * Pairs a view that receives one page of photography records with a presenter that requests a page
 * by auth key and page number.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.PhotographyRspModel;

import java.util.List;

public interface PhotographyContract {
    interface View extends BaseContract.View<Presenter> {
        void getPhotographyListSuccess(List<PhotographyRspModel> models);
    }

    interface Presenter extends BaseContract.Presenter {
        void getPhotographyList(String authKey, int page);
    }
}
