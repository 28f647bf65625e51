/*
 * Requests an SMS code and compares what the user types against it. getCode calls
 * AccountHelper.verifySMS; on success it starts a countdown on the button and hands the returned
 * code to the view. This presenter keeps no copy of the code, so the view must pass it back into
 * VerifyCode.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.TimerUtils;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.SmsRspModel;
import com.ixrozo.wda.ui.R;

/**
 * <p>
 * 成为个人（注册）  presenter接口实现类
 */
public class GetCodePresenter extends BasePresenter<GetCodeContract.View> implements GetCodeContract.Presenter {

    public GetCodePresenter(GetCodeContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getCode(final Button btnCode, String mobile,int tag) {
        start();
        AccountHelper.verifySMS(tag,mobile, mContext,new DataSource.Callback<SmsRspModel>() {
            @Override
            public void onDataNotAvailable(String errMsg) {
                // A result that arrives after the view is gone is dropped, and no countdown
                // starts.
                if (getView() != null) {
                    getView().showError(errMsg);
                }
            }

            @Override
            public void onDataLoaded(SmsRspModel model) {
                if (getView() != null) {
                    //60秒之内不能重复提交
                    new TimerUtils(btnCode, mContext.getString(R.string.btn_set_code), mContext.getString(R.string.btn_get_code), 60000, 1000).start();
                    getView().GetCodeSuccess(model.verify);
                }

            }
        });//网络请求的数据
    }

    @Override
    public void VerifyCode(String inputCode, String code, TextView mCodeView) {
        //校验输入的验证码
        if (code.equals(inputCode)){
            getView().VerifyCodeSuccess();
        }else {
            showErrorHint(mCodeView, mContext.getString(R.string.txt_code_error));
        }

    }

    private void showErrorHint(TextView view, String content) {
        view.setVisibility(View.VISIBLE);
        view.setText(content);
    }

}
