/*
 * Presenter for the account page. It fills the header from values stored by Account, and opens
 * either the personal-info screen or the login flow. It also requests tour-guide audit status and
 * volunteer state through AccountHelper. Each request passes a DataSource.Callback: onDataLoaded
 * forwards the model to a view method, and onDataNotAvailable passes the message to showError. The
 * view and mContext come from BasePresenter through the constructor.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.PersonalInfoActivity;

/**
 * @Description: 我的 presenter
 */
public class MePresenter extends BasePresenter<MeContract.View> implements MeContract.Presenter {

    public MePresenter(MeContract.View view, Context context) {
        super(view, context);
    }


    @Override
    public void initMeInfo() {
        // A non-empty auth key counts as logged in here. The header then shows the stored nickname
        // and avatar. The volunteer tag is made visible when the stored volunteer value equals 3.
        if (!TextUtils.isEmpty(Account.getAuthKey(mContext))) {
            getView().getUserNameView().setText(Account.getNickname(mContext));
            ImgLoadUtil.getInstance().displayImageNoAnim(Account.getAvatar(mContext), getView().getCircleImageView(), 2);
            if (Account.getVolunteer(mContext) == 3)
                getView().getVolunteerTagView().setVisibility(View.VISIBLE);
        } else {
            // The logged-out branch resets all three header views: a fixed text, the default
            // avatar and a hidden tag.
            getView().getUserNameView().setText(mContext.getString(R.string.txt_no_login));
            getView().getCircleImageView().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_default_avatar));
            getView().getVolunteerTagView().setVisibility(View.GONE);
        }
    }

    @Override
    public void startToPersonalInfo() {
        // The login test here is Account.isLogin rather than the auth-key check used in
        // initMeInfo. A user who is not logged in is sent to the login flow instead of the info
        // screen.
        if (Account.isLogin(mContext)) {
            PersonalInfoActivity.actionStart(mContext);
        } else {
            Account.startLogin(mContext);
        }
    }


    @Override
    public void startToTourGuide() {
        // The open id, held in a local named nickname, decides the path. When it is empty, the
        // view is told at once and no request is made.
        String nickname = Account.getOpenId(mContext);
        if (TextUtils.isEmpty(nickname)) {
            getView().NotApplyTourGuide();
        } else {
            AccountHelper.getTourGuideStatus(mContext, nickname, new DataSource.Callback<TourGuideStatusRspModel>() {
                @Override
                public void onDataLoaded(TourGuideStatusRspModel model) {
                    // Audit status -1 is rejected, 0 is pending and 1 is qualified. Any other
                    // value matches no case, so no view method is called.
                    switch (model.auditStatus) {
                        case -1:// -1：审核不通过
                            getView().TourGuideDisqualification(model);
                            break;
                        case 0:// 0：审核中
                            getView().ApplyingTourGuide();
                            break;
                        case 1:// 1：合格
                            getView().ApplyingTourGuideSuccess(model);
                            break;
                    }
                }

                @Override
                public void onDataNotAvailable(String strRes) {
                    getView().showError(strRes);
                }
            });
        }

    }

    @Override
    public void CheckVolunteer(String type) {
        // The type string is forwarded unchanged to AccountHelper. Without a login, no request is
        // made and the login flow starts instead.
        if (Account.isLogin(mContext)) {
            AccountHelper.checkVolunteerState(mContext, type, new DataSource.Callback<VolunteerStateRspModel>() {
                @Override
                public void onDataLoaded(VolunteerStateRspModel model) {
                    getView().CheckVolunteerSuccess(model);
                }

                @Override
                public void onDataNotAvailable(String strRes) {
                    getView().showError(strRes);
                }
            });
        } else {
            Account.startLogin(mContext);
        }
    }
}
