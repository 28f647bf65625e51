/*
 * Loads the scenic map's message list for a token. getMsgList calls start(), then asks
 * TourDetailHelper for the data with an anonymous callback that forwards the list to
 * getMsgListSuccess or the error text to showError.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.tour.MsgRspModel;

import java.util.List;

public class MsgListPresenter extends BasePresenter<MsgListContract.View>
        implements MsgListContract.Presenter {

    public MsgListPresenter(MsgListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMsgList(String token) {
        start();
        TourDetailHelper.getMsgList(token,mContext,
                new DataSource.Callback<List<MsgRspModel>>() {
                    @Override
                    public void onDataLoaded(List<MsgRspModel> msgList) {
                        getView().getMsgListSuccess(msgList);
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        // Failures use the shared showError from the base view contract rather
                        // than a method specific to the message list.
                        getView().showError(strRes);
                    }
                });
    }
}
