/*
 * Pairs a view and a presenter for changing one profile field, given as a key and a value.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * @Description: 修改个人信息契约
 */
public interface ChangeInfoContract {
    interface View extends BaseContract.View<ChangeInfoContract.Presenter> {
        void changeInfoSuccess(String key, String value);
    }

    interface Presenter extends BaseContract.Presenter {
        void changeInfo(String key, String value);
    }
}
