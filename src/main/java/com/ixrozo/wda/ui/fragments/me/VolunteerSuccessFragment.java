/*
 * Shows an approved volunteer's profile: the avatar comes from the stored account, and the name,
 * card number and mobile come from the state model passed to newInstance. initArgs must run before
 * initWidget, because initWidget reads that model. The discounts button opens PhotographyActivity.
 */
package com.ixrozo.wda.ui.fragments.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.PhotographyActivity;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 志愿者 认证 成功
 * <p>
 */
public class VolunteerSuccessFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and initArgs.
     */
    private static String ARG_DATA = "VolunteerState";

    @BindView(R.id.circle_image_view)
    CircleImageView mCircleImageView;
    @BindView(R.id.txt_name)
    TextView mName;
    @BindView(R.id.txt_cardNum)
    TextView mCardNum;
    @BindView(R.id.txt_mobile)
    TextView mMobile;
    @BindView(R.id.btn_discounts)
    Button mBtnDiscounts;

    private VolunteerStateRspModel mVolunteerState;

    public static VolunteerSuccessFragment newInstance(VolunteerStateRspModel stateRspModel) {
        VolunteerSuccessFragment volunteerSuccessFragment = new VolunteerSuccessFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, stateRspModel);
        volunteerSuccessFragment.setArguments(args);
        return volunteerSuccessFragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Requires the arguments bundle that newInstance sets; without it, bundle is null here.
        mVolunteerState = (VolunteerStateRspModel) bundle.get(ARG_DATA);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_volunteer_success;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The avatar comes from Account, not from the state model, so it shows the signed-in
        // user's picture.
        ImgLoadUtil.getInstance().displayImageNoAnim(Account.getAvatar(getActivity()), mCircleImageView, 2);
        // Text fields are filled straight from the model, with no formatting.
        mName.setText(mVolunteerState.name);
        mCardNum.setText(mVolunteerState.cardNum);
        mMobile.setText(mVolunteerState.mobile);
        mBtnDiscounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button opens PhotographyActivity from the host activity.
                PhotographyActivity.actionStart(getActivity());
            }
        });
    }
}
