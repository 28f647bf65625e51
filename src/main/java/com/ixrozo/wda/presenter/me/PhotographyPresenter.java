/*
 * Loads one page of photography records for the attached view. getPhotographyList passes the
 * caller's auth key and page to AccountHelper and waits for the asynchronous callback. On success
 * the list goes to getPhotographyListSuccess; on failure the message goes to showError.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.PhotographyRspModel;

import java.util.List;

public class PhotographyPresenter extends BasePresenter<PhotographyContract.View> implements PhotographyContract.Presenter{

    public PhotographyPresenter(PhotographyContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getPhotographyList(String authKey, int page) {
        // AccountHelper takes page before authKey, the reverse of this method's own parameter
        // order.
        AccountHelper.getPhotographyList(mContext, page,authKey,  new DataSource.Callback<List<PhotographyRspModel>>() {
            @Override
            public void onDataLoaded(List<PhotographyRspModel> models) {
                getView().getPhotographyListSuccess(models);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }
}
