/*
 * Sets out the tour guide application form. The view exposes its input widgets and buttons so the
 * presenter can read and fill them directly. It receives doSubmitSuccess once the local checks
 * pass, and submitInfoSuccess with the bound WeChat union id once the server accepts the form. The
 * presenter refills a rejected form, runs WeChat authorization, validates the form and then
 * submits it.
 */
package com.ixrozo.wda.presenter.me;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;

public interface TourGuideContract {
    interface View extends BaseContract.View<Present> {
        EditText getNameView();

        RadioButton getRbSexWomanView();

        RadioButton getRbSexManView();

        EditText getPhoneView();

        EditText getUnitBigIdView();

        EditText getGuideIdView();

        TextView getWxLoginView();

        Button getBtnSubmitView();

        TextView getResubmitHintView();

        void doSubmitSuccess();

        void submitInfoSuccess(String unionId);
    }

    interface Present extends BaseContract.Presenter {
        /**
         * 审核未通过时回填已提交的资料
         *
         * @param model 导游审核状态
         */
        void initDisqualification(TourGuideStatusRspModel model);

        /**
         * 微信授权
         *
         * @param wechat Wechat
         */
        void wxAuthorize(Platform wechat);

        /**
         * 校验 基本资料是否为空
         */
        void doSubmit(int sex);

        /**
         * 提交导游信息
         */
        void submitInfo();
    }
}
