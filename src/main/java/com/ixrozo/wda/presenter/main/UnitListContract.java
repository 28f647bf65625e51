/*
 * Defines the unit list pair: the presenter requests units for a type string and the view receives
 * them as a plain list of UnitRspModel.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.UnitRspModel;

import java.util.List;

public interface UnitListContract {

    interface Presenter extends BaseContract.Presenter {

        void getUnitList(String type);
    }

    interface View extends BaseContract.View<Presenter> {

        void getUnitListSuccess(List<UnitRspModel> rspModelList);
    }
}
