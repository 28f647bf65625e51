/*
 * Opens the settings screen and fills its container with the settings fragment.
 */
package com.ixrozo.wda.ui.activitys.set;

import android.content.Context;
import android.content.Intent;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.set.SetFragment;

/**
 * @desc 设置：承载设置项碎片（框架的 PreferenceFragment）
 */
public class SetActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Uses the framework fragment manager, which SetFragment requires, and always replaces.
        // After recreation the restored instance is swapped for a new one instead of being
        // doubled.
        getFragmentManager().beginTransaction().replace(R.id.lay_container, new SetFragment()).commit();
    }
}
