/*
 * Hosts one fragment of the tour-guide identity flow, chosen from an integer status passed in the
 * launching intent. actionStart puts the status, and optionally a TourGuideStatusRspModel, into
 * the extras. initArgs reads them back before initWidget picks the fragment. Status 0 shows
 * TourGuideFragment with no model, 1 shows VolunteerAuditFragment, 2 shows TourGuideFragment with
 * the model, and 3 shows TourGuideSuccessFragment with the model.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.me.TourGuideFragment;
import com.ixrozo.wda.ui.fragments.me.TourGuideSuccessFragment;
import com.ixrozo.wda.ui.fragments.me.VolunteerAuditFragment;

public class TourGuideActivity extends BaseActivity {

    private int mStatus; //用以标记导游身份认证页面
    private TourGuideStatusRspModel mTourGuideStatusRspModel;

    /**
     * Extra keys shared by actionStart and initArgs. They must match for the values to come back.
     */
    private static final String TAG_STATUS = "status";
    private static final String TAG_GUIDE_STATUS = "TourGuideStatusRspModel";

    private Fragment mCurFragment;

    /**
     * Launches without a model, for the statuses whose fragments are created without one (0 and
     * 1).
     */
    public static void actionStart(Context context,int status){
        Intent intent = new Intent(context,TourGuideActivity.class);
        intent.putExtra(TAG_STATUS,status);
        context.startActivity(intent);
    }
    public static void actionStart(Context context,int status,TourGuideStatusRspModel tourGuideStatusRspModel){
        Intent intent = new Intent(context,TourGuideActivity.class);
        intent.putExtra(TAG_STATUS,status);
        // Passing the model as an intent extra requires it to be Serializable or Parcelable.
        intent.putExtra(TAG_GUIDE_STATUS,tourGuideStatusRspModel);
        context.startActivity(intent);
    }
    @Override
    protected boolean initArgs(Bundle bundle) {
        // The status is unboxed from a plain get, so the extra must be present and must be an
        // Integer.
        mStatus = (int) bundle.get(TAG_STATUS);
        // Null when the screen was started through the overload without a model.
        mTourGuideStatusRspModel = (TourGuideStatusRspModel) bundle.get(TAG_GUIDE_STATUS);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tour_guide;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Picks the fragment for the status; the add below places it in lay_container.
        switch (mStatus) {
            case 0: {
                mCurFragment = TourGuideFragment.newInstance(null);
                break;
            }
            case 1: {
                mCurFragment = VolunteerAuditFragment.newInstance();
                break;
            }
            case 2: {
                mCurFragment = TourGuideFragment.newInstance(mTourGuideStatusRspModel);
                break;
            }
            case 3: {
                // Logs the model's sex field before building the success page.
                LogUtils.e("性别--->", "" + mTourGuideStatusRspModel.sex);
                mCurFragment = TourGuideSuccessFragment.newInstance(mTourGuideStatusRspModel);
                break;
            }

        }
        // The chosen fragment is added into lay_container, unless a recreated screen has restored it.
        if (getSupportFragmentManager().findFragmentById(R.id.lay_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container, mCurFragment).commit();
        }
    }

}
