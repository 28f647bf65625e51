/*
 * Hosts password recovery in one fragment container. When no phone is passed, it starts at the
 * first recovery step. When a phone is passed, it retitles the toolbar and goes straight to the
 * reset step. The phone read in initArgs picks the start fragment in initWidget, and later steps
 * move forward through switchFragment.
 */
package com.ixrozo.wda.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.utils.FragmentSwitcher;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.account.ForgetLocalCodeFragment;
import com.ixrozo.wda.ui.fragments.account.ForgetResetPwdFragment;

/**
 * @desc 找回密码：图形验证码和手机号 -> 短信验证码 -> 新密码。带着已验证的手机号打开时（修改密码）直接设置新密码
 */
public class ForgetPwdActivity extends BaseActivity implements FragmentSwitcher {

    private static final String TAG_PHONE = "phone";
    /**
     * Null when the activity opens without a phone, which selects the full recovery flow; passing
     * a null phone to actionStart ends up the same way.
     */
    private String mPhone;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    public static void actionStart(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra(TAG_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A plain Intent carries no extras at all.
        mPhone = bundle == null ? null : bundle.getString(TAG_PHONE);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Fragment fragment;
        if (mPhone == null) {
            fragment = ForgetLocalCodeFragment.newInstance();
        } else {
            mToolbarTitle.setText(R.string.ls_title_change_pwd);
            fragment = ForgetResetPwdFragment.newInstance(mPhone, 2);
        }
        // The fragment manager brings back the container's fragment after recreation, so the start
        // fragment built above is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.lay_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container, fragment).commit();
        }
    }

    @Override
    public void switchFragment(Fragment fragment) {
        // No back stack entry is recorded, so Back leaves the activity instead of returning to the
        // previous step.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, fragment).commit();
    }
}
