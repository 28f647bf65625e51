package com.ixrozo.wda.presenter.me;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Describe - Me 页面的 View & Presenter 契约类
 **/
public interface MeContract {
    /**
     * Actions for the Me page. Their results come back through the callbacks on View.
     */
    interface Presenter extends BaseContract.Presenter {

        /**
         * 初始化个人信息
         */
        void initMeInfo();

        /**
         * 打开个人信息详情
         */
        void startToPersonalInfo();

        /**
         * 检查志愿者信息
         *
         * @param verId token
         */
        void CheckVolunteer(String verId);

        /**
         * 开启志愿者申请权限
         */
        void startToTourGuide();
    }

    /**
     * Provides the name, avatar and volunteer badge views to fill, and the volunteer check result.
     * It also has one callback for each tour-guide application state: under review, info not
     * filled, rejected and never applied.
     */
    interface View extends BaseContract.View<Presenter> {

        /**
         * @return 用户名
         */
        TextView getUserNameView();

        /**
         * @return 头像
         */
        CircleImageView getCircleImageView();

        /**
         * @return 志愿者标签
         */
        ImageView getVolunteerTagView();

        /**
         * 检查志愿者信息成功回调
         *
         * @param rspObject data
         */
        void CheckVolunteerSuccess(VolunteerStateRspModel rspObject);

        /**
         * 审核中志愿者回调
         *
         * @param rspObject data
         */
        void ApplyingTourGuideSuccess(TourGuideStatusRspModel rspObject);

        /**
         * 未填写信息回调
         */
        void ApplyingTourGuide();

        /**
         * 审核不合格回调
         *
         * @param rspObject data
         */
        void TourGuideDisqualification(TourGuideStatusRspModel rspObject);

        /**
         * 未申请回调
         */
        void NotApplyTourGuide();
    }
}
