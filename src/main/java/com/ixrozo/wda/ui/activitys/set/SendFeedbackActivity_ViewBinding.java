/*
 * Assigns SendFeedbackActivity's radio group, three category buttons and two text fields from the
 * source view hierarchy, and clears all six on unbind. The lookups run after the base binding.
 * Each one is required and fails with an error naming the field if its id is missing or the view
 * has the wrong type. The activity's initWidget and initData read these fields, so binding has to
 * happen first.
 */
package com.ixrozo.wda.ui.activitys.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.ui.R;

public class SendFeedbackActivity_ViewBinding<T extends SendFeedbackActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SendFeedbackActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The three RadioButtons are bound by their own ids, apart from the group, because the
        // activity reads each button's label to set the feedback title.
        target.mIssueGroup = Utils.findRequiredViewAsType(source, R.id.issue_group, "field 'mIssueGroup'", RadioGroup.class);
        target.mUseIssue = Utils.findRequiredViewAsType(source, R.id.use_issue, "field 'mUseIssue'", RadioButton.class);
        target.mActionIssue = Utils.findRequiredViewAsType(source, R.id.action_issue, "field 'mActionIssue'", RadioButton.class);
        target.mOtherIssue = Utils.findRequiredViewAsType(source, R.id.other_issue, "field 'mOtherIssue'", RadioButton.class);
        target.mEditIssue = Utils.findRequiredViewAsType(source, R.id.edit_issue, "field 'mEditIssue'", EditText.class);
        target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
    }

    @Override
    public void unbind() {
        // A local reference lets the fields be cleared through it after super.unbind(), whatever
        // that call leaves in this.target.
        T target = this.target;

        super.unbind();

        target.mIssueGroup = null;
        target.mUseIssue = null;
        target.mActionIssue = null;
        target.mOtherIssue = null;
        target.mEditIssue = null;
        target.mEditEmail = null;
    }
}
