/*
 * Collects a feedback category, description and email address, and sends them through the
 * presenter from the send action in the options menu. The checked radio button keeps mTitle set to
 * its label: initData seeds it from the use-issue button, and onCheckedChanged updates it on each
 * change. A send is only passed on when both text fields are non-empty. The presenter reports back
 * through sendFeedbackSuccess, which hides the loading state, shows a thank-you toast and closes
 * the screen.
 */
package com.ixrozo.wda.ui.activitys.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.presenter.set.SendFeedbackContract;
import com.ixrozo.wda.presenter.set.SendFeedbackPresenter;
import com.ixrozo.wda.ui.R;

public class SendFeedbackActivity extends PresenterActivity<SendFeedbackContract.Presenter>
        implements SendFeedbackContract.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.issue_group) RadioGroup mIssueGroup;
    @BindView(R.id.use_issue) RadioButton mUseIssue;
    @BindView(R.id.action_issue) RadioButton mActionIssue;
    @BindView(R.id.other_issue) RadioButton mOtherIssue;
    @BindView(R.id.edit_issue) EditText mEditIssue;
    @BindView(R.id.edit_email) EditText mEditEmail;

    /**
     * The label of the selected category, sent as the feedback title. It is seeded from the
     * use-issue button, so a send with no change still has a title.
     */
    private String mTitle;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SendFeedbackActivity.class));
    }

    @Override
    protected SendFeedbackContract.Presenter initPresenter() {
        return new SendFeedbackPresenter(this,this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIssueGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = mUseIssue.getText().toString();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.action_issue:
                mTitle = mActionIssue.getText().toString();
                break;
            case R.id.other_issue:
                mTitle  = mOtherIssue.getText().toString();
                break;
            case R.id.use_issue:
                mTitle = mUseIssue.getText().toString();
                break;
            default:
                break;
        }
    }

    @Override
    public void sendFeedbackSuccess() {
        hideLoading();
        ToastUtils.showShortToast("感谢您的反馈^_^");
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_feedback,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_send) {
            String issue = mEditIssue.getText().toString();
            String email = mEditEmail.getText().toString();
            // TextUtils.isEmpty treats null and "" as empty, so whitespace-only text still passes
            // this check.
            if (TextUtils.isEmpty(issue) || TextUtils.isEmpty(email)) {
                ToastUtils.showShortToast("建议、邮箱不能为空！");
            } else {
                mPresenter.sendFeedback(mTitle,issue,email);

            }
        }
        // The super call's result is returned for every item, the send action included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_send_feedback;
    }
}
