/*
 * Handles phone binding. getCode checks the number and requests an SMS code. verifyCode compares
 * the entered code with the value the view received through getCodeSuccess. updatePhone saves the
 * new number on the server and then in local preferences. Server results reach the view through
 * DataSource callbacks.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.SPUtils;
import com.ixrozo.wda.common.utils.TimerUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.SmsRspModel;
import com.ixrozo.wda.ui.R;

/**
 * @Description: 手机绑定&更改 Presenter
 */
public class PhoneBindPresenter extends BasePresenter<PhoneBindContract.View> implements PhoneBindContract.Presenter {


    public PhoneBindPresenter(PhoneBindContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getCode(int type, String phone) {

        // Only numbers that pass isMobileExact trigger a request. Any other number sets an error
        // on the mobile field and sends nothing.
        if (RegexUtils.isMobileExact(phone)) {
            start();
            AccountHelper.verifySMS(type, phone, mContext, new DataSource.Callback<SmsRspModel>() {
                @Override
                public void onDataNotAvailable(String strRes) {
                    // The callbacks check getView() for null before using it, so a result that
                    // arrives while it is null is dropped.
                    if (getView() != null) {
                        getView().showError(strRes);
                    }
                }

                @Override
                public void onDataLoaded(SmsRspModel model) {
                    if (getView() != null) {
                        // The countdown runs 60000 ms in 1000 ms steps on the send button, using
                        // btn_set_code and btn_get_code as its labels, so a new code can be
                        // requested after one minute. model.verify is then handed to the view for
                        // later use in verifyCode.
                        new TimerUtils(getView().getBtnGetCodeView(), mContext.getString(R.string.btn_set_code), mContext.getString(R.string.btn_get_code), 60000, 1000).start();//开启计时器一分钟后可重新获取验证码
                        getView().getCodeSuccess(model.verify);
                    }
                }
            });
        } else {
            getView().getEditMobileView().setError(mContext.getString(R.string.txt_phone_error));
        }
    }

    @Override
    public void verifyCode(String inputCode, String verifyCode) {
        // This is an exact, case-sensitive comparison, and inputCode must not be null because
        // equals is called on it. A mismatch sets an error on the code field.
        if (inputCode.equals(verifyCode)) {
            getView().verifyCodeSuccess();
        } else {
            getView().getEditCodeView().setError(
                    mContext.getString(R.string.txt_code_error));
        }
    }

    @Override
    public void updatePhone(final String phone) {
        start();
        // The number is sent under the key "mobile" with the stored auth key, after start() from
        // the base presenter.
        AccountHelper.changeUserInfo(mContext, Account.getAuthKey(mContext), "mobile", phone, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void model) {
                // The number is written to SPUtils under "mobile" before the null check, so it is
                // stored locally even when no view is attached.
                SPUtils.put(mContext, "mobile", phone);//存储本地
                if (getView() != null) {
                    getView().updatePhoneSuccess();
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                if (getView() != null) {
                    getView().showError(strRes);
                }
            }
        });
    }

}
