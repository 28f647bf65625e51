/*
 * Login screen that shows two login fragments, phone login first and user login second, as tabs
 * over a ViewPager. actionStart puts the starting tab index in the intent, initArgs reads it into
 * mCurrent, and initData selects that tab once the adapter is attached. A menu item switches to
 * registration and closes this screen.
 */
package com.ixrozo.wda.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.account.PhoneLoginFragment;
import com.ixrozo.wda.ui.fragments.account.UserLoginFragment;

public class AccountLoginActivity extends BaseActivity {
    /**
     * Extra key that actionStart writes and initArgs reads.
     */
    private static String TAG_CURRENT = "current";
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private int mCurrent;

    public static void actionStart(Context context, int current) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(TAG_CURRENT, current);

        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // When the extra is missing this falls back to 0, the phone login tab.
        mCurrent = bundle.getInt(TAG_CURRENT, 0);
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);//保留数
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PhoneLoginFragment.newInstance(), getString(R.string.fragment_title_phone_login));
        adapter.addFragment(UserLoginFragment.newInstance(), getString(R.string.fragment_title_user_login));
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // This has to run after setAdapter; 0 opens phone login and 1 opens user login, and the
        // ViewPager clamps values outside 0 to 1.
        mViewPager.setCurrentItem(mCurrent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Registration is started and this screen is finished, so going back from registration
        // does not return here.
        if (id == R.id.forget_register) {
            Account.startRegister(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
