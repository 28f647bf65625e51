/*
 * Contract for third-party login: authorize starts the platform flow, oauthLogin sends the
 * platform user data to the server, and the view hears of success.
 */
package com.ixrozo.wda.presenter.account;

import cn.sharesdk.framework.Platform;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * <p>
 * 第三方登录  契约类
 */
public interface OauthLoginContract {
    interface Presenter extends BaseContract.Presenter {
        void authorize(Platform platform,int paltType);

        void oauthLogin(int actionType,String openId,String oldId,int platType,String nickname,String headImg);

    }

    interface View extends BaseContract.View<Presenter> {
        //第三方登录成功
        void oauthLoginSuccess();

    }

}
