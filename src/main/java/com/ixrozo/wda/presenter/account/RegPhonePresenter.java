/*
 * Checks a phone number locally and asks AccountHelper to send an SMS code only when it matches
 * the exact mobile pattern. The result goes to the bound view. An invalid number never reaches the
 * request; instead a prompt TextView is made visible with an error string. On success the view
 * receives both the returned verify value and the phone that was checked, so the next step can
 * reuse them.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.SmsRspModel;
import com.ixrozo.wda.ui.R;

public class RegPhonePresenter extends BasePresenter<RegPhoneContract.View>
        implements RegPhoneContract.Presenter {
    public RegPhonePresenter(RegPhoneContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getRegCode(final Button button, final String phone, TextView txtPhonePrompt) {
        // start() and the request run only on this branch, so a malformed number triggers neither.
        if (RegexUtils.isMobileExact(phone)) {
            start();
            // The first argument is a fixed 1. phone is final so the anonymous callback can hand
            // it to RegCodeSuccess along with the response.
            AccountHelper.verifySMS(1, phone, mContext, new DataSource.Callback<SmsRspModel>() {
                @Override
                public void onDataLoaded(SmsRspModel data) {
                    RegPhoneContract.View view = getView();
                    view.RegCodeSuccess(data.verify, phone);
                }

                @Override
                public void onDataNotAvailable(String strRes) {
                    RegPhoneContract.View view = getView();
                    view.showError(strRes);
                }
            });
        } else {
            showErrorHint(txtPhonePrompt, mContext.getString(R.string.txt_phone_error));
        }
    }

    private void showErrorHint(TextView textView, String string) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(string);
    }
}
