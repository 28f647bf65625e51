/*
 * Drives the tour guide application form through steps that share this presenter's fields.
 * wxAuthorize starts a ShareSDK user request with this presenter as listener. onComplete stores
 * the returned union id, which doSubmit requires. doSubmit copies the widget text into fields,
 * validates it and calls doSubmitSuccess only when every check passes. submitInfo then sends those
 * copied fields, so it must follow a passing doSubmit. initDisqualification refills the widgets
 * from a rejected application's status.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.ui.R;

import java.util.HashMap;

/**
 * 成为导游 回调
 */
public class TourGuidePresenter extends BasePresenter<TourGuideContract.View> implements TourGuideContract.Present,
        PlatformActionListener {
    /**
     * Set only in onComplete, so it stays null until WeChat authorization succeeds, and doSubmit
     * refuses to pass until then.
     */
    private String unionId;
    private String name;
    private String phone;
    /**
     * Zero means no sex was chosen, and doSubmit rejects it.
     */
    private int sex;
    private String unitBigId;
    private String guideId;

    public TourGuidePresenter(TourGuideContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initDisqualification(TourGuideStatusRspModel model) {
        getView().getResubmitHintView().setVisibility(View.VISIBLE);
        getView().getResubmitHintView().setText(model.message);
        getView().getNameView().setText(model.name);
        // Any value other than 1, including 0, checks the woman button.
        if (model.sex == 1) {
            getView().getRbSexManView().setChecked(true);
            getView().getRbSexManView().setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            getView().getRbSexWomanView().setChecked(true);
            getView().getRbSexWomanView().setTextColor(mContext.getResources().getColor(R.color.red55));
        }
        getView().getPhoneView().setText(model.phone);
        getView().getGuideIdView().setText(model.guideId);
        getView().getUnitBigIdView().setText(model.unitBigId);


        getView().getWxLoginView().setText("重新授权绑定");
        getView().getBtnSubmitView().setText("重新提交");
    }

    @Override
    public void wxAuthorize(Platform platform) {
        if (platform == null) {
            return;
        }

        LogUtils.d("开始授权--->", "Platform" + platform.getName());
        platform.setPlatformActionListener(this);
        // showUser(null) requests the user's info. The result arrives later in onComplete, onError
        // or onCancel.
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void doSubmit(int sex) {
        this.sex = sex;
        name = getView().getNameView().getText().toString();
        phone = getView().getPhoneView().getText().toString();
        unitBigId = getView().getUnitBigIdView().getText().toString();
        guideId = getView().getGuideIdView().getText().toString();
        // The checks run in order and stop at the first failure: required fields and a chosen sex,
        // then phone format, then a bound WeChat account. guideId is optional. For example, a form
        // with every field filled but a malformed phone shows the phone error even if WeChat is
        // not bound yet.
        if (TextUtils.isEmpty(name) || this.sex == 0 || TextUtils.isEmpty(phone) || TextUtils.isEmpty(unitBigId)) {
            ToastUtils.showShortToast("请先填写必填信息再提交审核");
        } else if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShortToast("请填写正确的手机号");
            getView().getPhoneView().setError("请填写正确的手机号");
        } else if (TextUtils.isEmpty(unionId)) {
            ToastUtils.showShortToast("请先绑定微信再提交审核");
        } else {
            getView().doSubmitSuccess();
        }
    }

    @Override
    public void submitInfo() {
        start();
        // Sends the values copied by the last doSubmit, not the widgets' current text, so edits
        // made after validation are not sent.
        AccountHelper.submitTourGuideInfo(mContext, name, phone, sex, unitBigId, guideId, unionId, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void aVoid) {
                getView().submitInfoSuccess(unionId);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The union id is read from the user info map under the key unionid and cast to String.
        unionId = (String) hashMap.get("unionid");
        getView().getWxLoginView().setText("绑定成功");
        LogUtils.d("授权成功--->", "onComplete" + platform.getName());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.showShortToast("授权失败");
        getView().showError(mContext.getString(R.string.txt_auth_error));
        throwable.printStackTrace();
        LogUtils.d("授权失败--->", "onError");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        LogUtils.d("取消授权--->", "onCancel");
        getView().showError(mContext.getString(R.string.txt_auth_cancel));
    }
}
