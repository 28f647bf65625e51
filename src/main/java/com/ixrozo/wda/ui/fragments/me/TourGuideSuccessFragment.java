package com.ixrozo.wda.ui.fragments.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.ui.R;

/**
 * Shows the message for a tour guide who passed verification, using the name and sex code from the
 * status model passed to newInstance.
 */
public class TourGuideSuccessFragment extends BaseFragment {

    @BindView(R.id.txt_success)
    TextView mTextSuccess;
    private static String ARG_DATA = "TourGuideStatus";
    private TourGuideStatusRspModel mData;

    public TourGuideSuccessFragment() {

    }

    public static TourGuideSuccessFragment newInstance(TourGuideStatusRspModel model) {
        TourGuideSuccessFragment fragment = new TourGuideSuccessFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // No null check is done here, so initWidget relies on newInstance having received a model.
        mData = (TourGuideStatusRspModel) bundle.get(ARG_DATA);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The sex code picks the honorific in the congratulation text: 1 gives the male form and 2
        // the female form. Any other value leaves the text as set in the layout.
        switch (mData.sex) {
            case 1:
                mTextSuccess.setText("恭喜" + mData.name + "先生通过认证，您可以使用绑定的微信为游客支付雕刻纪念币，每单优惠10%。");
                break;
            case 2:
                mTextSuccess.setText("恭喜" + mData.name + "女士通过认证，您可以使用绑定的微信为游客支付雕刻纪念币，每单优惠10%。");
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tour_guide_success;
    }
}
