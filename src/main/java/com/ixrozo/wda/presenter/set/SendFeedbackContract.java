/*
 * Declares the feedback contract. The presenter submits a title, content and contact string, and
 * the view is told when the submission succeeds.
 */
package com.ixrozo.wda.presenter.set;

import com.ixrozo.wda.common.base.BaseContract;

public interface SendFeedbackContract {
    interface Presenter extends BaseContract.Presenter {
        //提交反馈
        void sendFeedback(String title, String content, String contact);
    }

    interface View extends BaseContract.View<Presenter> {
        //提交反馈成功
        void sendFeedbackSuccess();
    }
}
