/*
 * Loads one page of detail tabs and hands the outcome to the attached view. A request string built
 * from page, pagesize and uuid goes to UnitDetailHelper together with the stored context. The
 * callback then routes a loaded list to getTabListSuccess, or an error string to showError.
 */
package com.ixrozo.wda.presenter.unit;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.UnitDetailHelper;
import com.ixrozo.wda.model.api.unit.DetailTabRspModel;

import java.util.List;

public class DetailTabListPresenter extends BasePresenter<DetailTabListContract.View> implements DetailTabListContract.Presenter{
    public DetailTabListPresenter(DetailTabListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getTabList(int page, int pagesize, String uuid) {
        String getTabListUrl = ApiService.getUnitDetailTabList(page, pagesize, uuid);
        UnitDetailHelper.getDetailTabList(mContext, getTabListUrl, new DataSource.Callback<List<DetailTabRspModel>>() {
            @Override
            public void onDataLoaded(List<DetailTabRspModel> value) {
                getView().getTabListSuccess(value);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                // Failure text goes to the base view's showError, since the contract's View
                // declares no tab-specific error callback.
                getView().showError(strRes);
            }
        });
    }
}
