/*
 * Loads the user's paged favorites with the stored auth key and cancels single favorites, passing
 * each result to the view.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.MeCollectRspModel;

import java.util.List;

/**
 * Describe - Me-Collect 列表的Presenter
 **/
public class MeCollectPresenter extends BasePresenter<MeCollectContract.View>
        implements MeCollectContract.Presenter {

    public MeCollectPresenter(MeCollectContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMeCollectList(int page) {
        // Both the list and the error text go straight to the view, with no paging state kept
        // here.
        AccountHelper.getMeCollectList(mContext, Account.getAuthKey(mContext), page, new DataSource.Callback<List<MeCollectRspModel>>() {
            @Override
            public void onDataLoaded(List<MeCollectRspModel> rspObject) {
                getView().getMeCollectListSuccess(rspObject);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void deleteCollect(final int position, int favoritesType, String authKey, int favoritesId) {
        // Uses the authKey the caller passes in, not the stored one. Only a success handler is
        // given, so a failed cancel calls no view method here.
        AccountHelper.addOrCancelFavorites(mContext, authKey, favoritesId, 0, favoritesType, new DataSource.SucceedCallback<Void>() {
            @Override
            public void onDataLoaded(Void rspObject) {
                // position is final so that the callback can return it to the view.
                getView().deleteCollectSuccess(position);
            }
        });
    }
}
