/*
 * Submits user feedback through FeedbackHelper and reports the outcome to the view. Success goes
 * to sendFeedbackSuccess and failure messages go to the base showError.
 */
package com.ixrozo.wda.presenter.set;

import android.content.Context;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.FeedbackHelper;

public class SendFeedbackPresenter extends BasePresenter<SendFeedbackContract.View>
        implements SendFeedbackContract.Presenter {
    public SendFeedbackPresenter(SendFeedbackContract.View view, Context context) {
        super(view, context);
    }

    /**
     * 提交反馈
     *
     * @param title   标题
     * @param content 内容
     * @param contact 联系方式
     */
    @Override
    public void sendFeedback(String title, String content, String contact) {
        // The base presenter's start() runs before the request is sent, so whatever it does comes
        // before either callback.
        start();
        FeedbackHelper.sendFeedback(mContext, title, content, contact, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void aVoid) {
                getView().sendFeedbackSuccess();
            }

            @Override
            public void onDataNotAvailable(String s) {
                getView().showError(s);
            }
        });
    }
}
