/*
 * Fetches the home page navigation titles: getNaviTitle first calls start() from the base
 * presenter, then asks MainHelper for the data with this presenter as the callback. The loaded
 * list goes to getNaviTitleSuccess, and a failure message goes to showError.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;

import java.util.List;

public class HomePagePresenter extends BasePresenter<HomePageContract.View> implements HomePageContract.Presenter, DataSource.Callback<List<NaviTitleRspModel>> {
    public HomePagePresenter(HomePageContract.View mView, Context mContext) {
        super(mView, mContext);
    }

    @Override
    public void getNaviTitle() {
        //加载前显示数据加载进度条
        start();
        //开启网络数据请求
        MainHelper.getNaviTitle(mContext, this);
    }

    @Override
    public void onDataLoaded(List<NaviTitleRspModel> naviTitleList) {
        getView().getNaviTitleSuccess(naviTitleList);
    }

    @Override
    public void onDataNotAvailable(String msg) {
        getView().showError(msg);
    }
}
