/*
 * Pairs the favorites-list screen with its presenter: one paged load and one delete, each with a
 * matching view callback.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.MeCollectRspModel;

import java.util.List;

/**
 * Describe - Me-Collect 列表的契约类
 **/
public interface MeCollectContract {

    interface Presenter extends BaseContract.Presenter {

        void getMeCollectList(int page);

        /**
         * position is not sent anywhere; it comes back in deleteCollectSuccess so the view knows
         * which row to drop.
         */
        void deleteCollect(int position, int favoritesType, String authKey, int favoritesId);
    }

    interface View extends BaseContract.View<Presenter> {

        void getMeCollectListSuccess(List<MeCollectRspModel> rspObject);

        void deleteCollectSuccess(int position);
    }
}
