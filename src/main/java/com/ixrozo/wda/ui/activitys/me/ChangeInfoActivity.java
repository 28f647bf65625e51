/*
 * Edits one stored value. The caller passes a title, a hint and a key name through actionStart,
 * and initArgs reads them before initWidget puts the title into the toolbar and the input hint.
 * The button sends the key and the typed text to the presenter. On success the value is saved with
 * SPUtils under the key the presenter returns, and the screen closes.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.SPUtils;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.presenter.me.ChangeInfoContract;
import com.ixrozo.wda.presenter.me.ChangeInfoPresenter;
import com.ixrozo.wda.ui.R;

/**
 * @desc 修改个人信息
 */

public class ChangeInfoActivity extends PresenterActivity<ChangeInfoContract.Presenter>
        implements ChangeInfoContract.View, View.OnClickListener {

    TextView mToolbarTitle;

    TextView mPrompt;

    CleanableEditText mChangeInfo;

    Button mBtnChange;

    private String mTitle;
    private String mHint;
    private String mKeyName;

    private static String TAG_TITLE = "title";
    private static String TAG_TXT_HINT = "txtHint";
    /**
     * These are the keys of the three extras; actionStart writes them and initArgs reads them, so
     * both change together.
     */
    private static String TAG_KEY_NAME = "mKeyName";

    public static void actionStart(Context context, String title, String txtHint, String keyName) {
        Intent intent = new Intent(context, ChangeInfoActivity.class);
        intent.putExtra(TAG_TITLE, title);
        intent.putExtra(TAG_TXT_HINT, txtHint);
        intent.putExtra(TAG_KEY_NAME, keyName);
        context.startActivity(intent);
    }

    @Override
    protected ChangeInfoContract.Presenter initPresenter() {
        return new ChangeInfoPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getString returns null for a missing extra, and a null title then shows as the text null
        // in the string concatenations of initWidget.
        mTitle = bundle.getString(TAG_TITLE);
        mHint = bundle.getString(TAG_TXT_HINT);
        mKeyName = bundle.getString(TAG_KEY_NAME);

        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBtnChange.setOnClickListener(this);

        mToolbarTitle.setText(getString(R.string.change_hint) + mTitle);
        mPrompt.setText(mHint);
        mChangeInfo.setHint(getString(R.string.change_please_hint) + mTitle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_change) {
            // The text is sent as typed, with no checks made in this class.
            mPresenter.changeInfo(mKeyName, mChangeInfo.getText().toString());
        }
    }

    @Override
    public void changeInfoSuccess(String KeyName, String StringValue) {
        hideLoading();
        // The value is stored under the key the presenter reports back, and finish then closes the
        // editor.
        SPUtils.put(this, KeyName, StringValue);
        finish();
    }
}
