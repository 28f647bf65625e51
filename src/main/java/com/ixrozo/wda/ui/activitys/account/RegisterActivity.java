/*
 * Runs sign-up as a chain of fragments in one container, starting from the phone step; each step
 * moves on by passing the next fragment to switchFragment.
 */
package com.ixrozo.wda.ui.activitys.account;

import android.support.v4.app.Fragment;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.utils.FragmentSwitcher;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.account.RegPhoneFragment;

/**
 * @desc 注册：手机号 -> 验证码 -> 密码，每一步的碎片通过 switchFragment 切换到下一步
 */
public class RegisterActivity extends BaseActivity implements FragmentSwitcher {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Skipped on recreation, when the restored fragment already fills the container.
        if (getSupportFragmentManager().findFragmentById(R.id.lay_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container, RegPhoneFragment.newInstance()).commit();
        }
    }

    @Override
    public void switchFragment(Fragment fragment) {
        // Replaces without a back stack, so Back exits registration rather than stepping back.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, fragment).commit();
    }
}
