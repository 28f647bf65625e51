/*
 * View–presenter pair for a paged detail tab list: the presenter is asked by page, page size and
 * uuid, and the view receives the resulting list.
 */
package com.ixrozo.wda.presenter.unit;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.unit.DetailTabRspModel;

import java.util.List;

public interface DetailTabListContract {

    interface View extends BaseContract.View<Presenter> {
        void getTabListSuccess(List<DetailTabRspModel> tabRspModelList);
    }

    interface Presenter extends BaseContract.Presenter {
        void getTabList(int page, int pagesize, String uuid);
    }
}
