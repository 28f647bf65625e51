/*
 * Requests the unit list through MainHelper with itself as the callback. A loaded list goes to
 * getUnitListSuccess and failure text goes to showError, with no check for an attached view.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.UnitRspModel;

import java.util.List;

public class UnitListPresenter extends BasePresenter<UnitListContract.View> implements UnitListContract.Presenter, DataSource.Callback<List<UnitRspModel>> {

    public UnitListPresenter(UnitListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getUnitList(String type) {
        MainHelper.getUnitList(type, mContext, this);
    }

    @Override
    public void onDataLoaded(List<UnitRspModel> unitRspModelList) {

        getView().getUnitListSuccess(unitRspModelList);
    }

    @Override
    public void onDataNotAvailable(String strRes) {

        getView().showError(strRes);
    }
}
