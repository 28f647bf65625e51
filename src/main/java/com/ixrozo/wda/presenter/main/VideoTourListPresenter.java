/*
 * Requests the video tour list through MainHelper with itself as the callback and forwards the
 * result or failure text to the view.
 */
package com.ixrozo.wda.presenter.main;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;

public class VideoTourListPresenter extends BasePresenter<VideoTourListContract.View> implements VideoTourListContract.Presenter, DataSource.Callback<VideoTourRspModel> {

    public VideoTourListPresenter(VideoTourListContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getVideoTourList(String type) {

        MainHelper.getVideoTourList(type, mContext, this);
    }

    @Override
    public void onDataLoaded(VideoTourRspModel rspModel) {

        // Both callbacks do nothing when getView returns null, so a result that arrives with no
        // attached view is dropped instead of causing a null dereference.
        if (getView() != null) {
            getView().getVideoTourListSuccess(rspModel);
        }
    }

    @Override
    public void onDataNotAvailable(String strRes) {

        if (getView() != null) {
            getView().showError(strRes);
        }
    }
}
