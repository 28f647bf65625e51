/*
 * Contract for the personal-info screen. The view exposes its avatar and field views and receives
 * results for birthday, sex, photo source, logout, field change and avatar upload. The presenter
 * fills the fields, sets up the date picker, picture options and photo popup, and sends changes to
 * the server.
 */
package com.ixrozo.wda.presenter.me;

import android.widget.TextView;

import com.luck.picture.lib.model.FunctionOptions;
import com.ixrozo.wda.common.base.BaseContract;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description: 个人信息契约
 */
public interface PersonalInfoContract {
    interface View extends BaseContract.View<PersonalInfoContract.Presenter> {
        CircleImageView getCircleImageView();

        TextView getNicknameView();

        TextView getSexView();

        TextView getBirthdayView();

        TextView getEmailView();

        TextView getPhoneView();


        void getBirthdaySuccess(String time);

        /**
         * index is the chosen list position, 0 to 2, which matches the sex codes the presenter
         * reads from Account.
         */
        void selectSexSuccess(String sex, int index);

        void openCameraSuccess(FunctionOptions options);

        void openAlbumsSuccess(FunctionOptions options);

        void logOutSuccess();

        void changeInfoSuccess(String key, String value);

        void uploadPortraitSuccess(String url);
    }

    interface Presenter extends BaseContract.Presenter {
        void initPersonalInfo();

        void initTimePicker();

        void initPictureSelector();

        void initPopupWindow(android.view.View view);

        void showTimePicker(android.view.View view);

        void showPopSelectPhoto(android.view.View view);

        void showSexSelectDialog();

        void logOut();

        void changeInfo(String key, String value);

        void uploadPortrait(String image);
    }
}
