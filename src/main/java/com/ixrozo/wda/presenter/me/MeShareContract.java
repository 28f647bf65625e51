/*
 * Contract between the shared-photo list screen and its presenter. The presenter loads pages and
 * deletes entries. The view receives either the loaded list or the position of the deleted row.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.MeShareRspModel;

import java.util.List;

/**
 * @Description: 我的摄影分享契约
 */
public interface MeShareContract {
    interface View extends BaseContract.View<MeShareContract.Presenter> {
        void getMeShareListSuccess(List<MeShareRspModel> list);

        void deleteShareSuccess(int position);
    }

    interface Presenter extends BaseContract.Presenter {
        void getMeShareList(int page);

        void deleteShare(int position, int shareId, String title, int share_type, String cover, String desc);
    }
}
