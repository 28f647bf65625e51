/*
 * Shows one fragment in lay_container, chosen from the status of the VolunteerStateRspModel that
 * actionStart passes as an intent extra under TAG_VOLUNTEER. initArgs reads the model back, and
 * initWidget switches on its status to build the fragment, passing the model where that fragment
 * takes it.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.me.VolunteerAuditFragment;
import com.ixrozo.wda.ui.fragments.me.VolunteerFragment;
import com.ixrozo.wda.ui.fragments.me.VolunteerSuccessFragment;

public class VolunteerActivity extends BaseActivity {
    private static final String TAG_VOLUNTEER = "Volunteer";
    private VolunteerStateRspModel mStateRspModel;
    private Fragment mCurFragment;

    public static void actionStart(Context context, VolunteerStateRspModel stateRspModel) {
        Intent intent = new Intent(context, VolunteerActivity.class);
        // putExtra accepts the model here only because its type is Serializable or Parcelable.
        intent.putExtra(TAG_VOLUNTEER, stateRspModel);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // initWidget reads status from this field, so the extra has to be present for the screen
        // to build.
        mStateRspModel = (VolunteerStateRspModel) bundle.get(TAG_VOLUNTEER);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Status 0 and 2 both show the form fragment with the model. Status 1 shows the audit
        // fragment without data, and 3 also sets the toolbar title before showing the success
        // fragment.
        switch (mStateRspModel.status) {
            case 0:
                mCurFragment = VolunteerFragment.newInstance(mStateRspModel);
                break;
            case 1:// 审核状态
                mCurFragment = VolunteerAuditFragment.newInstance();
                break;
            case 2:
                mCurFragment = VolunteerFragment.newInstance(mStateRspModel);
                break;
            case 3:// 审核通过
                mToolbarTitle.setText(getString(R.string.me_volunteer));
                mCurFragment = VolunteerSuccessFragment.newInstance(mStateRspModel);
                break;
            default:
                break;
        }
        // The chosen fragment is added into lay_container, unless a recreated screen has restored it.
        if (getSupportFragmentManager().findFragmentById(R.id.lay_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container, mCurFragment).commit();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_volunteer;
    }
}
