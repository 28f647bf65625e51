/*
 * Declares the contract for an about screen. The presenter checks for updates, opens rating,
 * sharing and website pages, and shows the update dialog once it is handed both the update model
 * and a download service binder. The view only receives the update-check result.
 */
package com.ixrozo.wda.presenter.set;

import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;

public interface AboutWjtContract {
    interface Presenter extends BaseContract.Presenter {
        //检测更新
        void checkUpdate();

        //帮助反馈
        void help();

        //给我评分
        void grade();

        //邀请好友
        void recommendToFriend();

        //官网
        void goOfficialWebsite();

        //关于我们
        void goAboutUs();

        /**
         * 显示自动更新更新
         *
         * @param autoUpdateRspModel 返回模型
         * @param downloadBinder     下载服务
         */
        void showAutoUpdateDialog(AutoUpdateRspModel autoUpdateRspModel, DownloadService.DownloadBinder downloadBinder);
    }

    interface View extends BaseContract.View<Presenter> {
        //检测更新
        void checkUpdateSuccess(AutoUpdateRspModel autoUpdateRspModel);
    }
}
