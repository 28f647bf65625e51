/*
 * The "Me" tab: a header with avatar, user name and volunteer tag, plus a list of entries that
 * open account screens. Most entries start an activity directly. Profile, tour guide and volunteer
 * go through the presenter, which answers through the callbacks below. For the tour guide, each of
 * four callbacks opens TourGuideActivity with its own mode number. The presenter fills the header
 * itself through the view getters, and initMeInfo runs both from initData and on every resume.
 */
package com.ixrozo.wda.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.presenter.me.MeContract;
import com.ixrozo.wda.presenter.me.MePresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.BeCommentActivity;
import com.ixrozo.wda.ui.activitys.me.BrowsingHistoryActivity;
import com.ixrozo.wda.ui.activitys.me.MeCollectActivity;
import com.ixrozo.wda.ui.activitys.me.MeGroupBuyingActivity;
import com.ixrozo.wda.ui.activitys.me.MeShareActivity;
import com.ixrozo.wda.ui.activitys.me.MeUploadActivity;
import com.ixrozo.wda.ui.activitys.me.PhotographyActivity;
import com.ixrozo.wda.ui.activitys.me.PurchaseHistoryActivity;
import com.ixrozo.wda.ui.activitys.me.TourGuideActivity;
import com.ixrozo.wda.ui.activitys.me.VolunteerActivity;
import com.ixrozo.wda.ui.activitys.set.SetActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的
 */

public class MeFragment extends PresenterFragment<MeContract.Presenter> implements MeContract.View, View.OnClickListener {

    // 头像
    CircleImageView mCircleImageView;

    // 查看我的资料
    TextView mMeData;

    // 导览设置
    TextView mMeTourGuide;

    // 资讯分享
    TextView mMeShare;

    // 我的收藏
    TextView mMeCollection;

    // 浏览历史
    TextView mMeBrowsing;

    // 我的评论
    TextView mMeComment;

    // 上传上贡
    TextView mMeUpload;

    // 我的志愿
    TextView mMeVolunteer;

    // 我的摄影
    TextView mMePhotography;

    // 设置
    ImageView mSet;

    // 用户名
    TextView mUserName;

    // 满帆志愿者状态
    ImageView mVolunteerTag;

    // 我的购买记录
    TextView mMePurchaseHistory;

    // 我的团购
    TextView mMeGroupBuying;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected MeContract.Presenter initPresenter() {
        return new MePresenter(this, getContext());
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        // Thirteen views share one click handler, which chooses the action by view id.
        mSet.setOnClickListener(this);
        mMeData.setOnClickListener(this);
        mMeTourGuide.setOnClickListener(this);
        mMeShare.setOnClickListener(this);
        mMeCollection.setOnClickListener(this);
        mMeBrowsing.setOnClickListener(this);
        mMeComment.setOnClickListener(this);
        mMeUpload.setOnClickListener(this);
        mMeVolunteer.setOnClickListener(this);
        mMePhotography.setOnClickListener(this);
        mCircleImageView.setOnClickListener(this);
        mMePurchaseHistory.setOnClickListener(this);
        mMeGroupBuying.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_set:// 设置
                SetActivity.actionStart(getContext());
                break;
            // The avatar falls through to the same case as "view my data".
            case R.id.circle_image_view:// 头像
            case R.id.txt_me_data:// 查看我的资料
                // The presenter decides which screen to open.
                mPresenter.startToPersonalInfo();
                break;
            case R.id.txt_me_tour_guide:// 导览设置
                // The presenter's answer arrives in one of the four tour guide callbacks below.
                mPresenter.startToTourGuide();
                break;
            case R.id.txt_me_share:// 资讯分享
                MeShareActivity.actionStart(getContext());
                break;
            case R.id.txt_me_collection:// 我的收藏
                MeCollectActivity.actionStart(getContext());
                break;
            case R.id.txt_me_browsing:// 浏览历史
                BrowsingHistoryActivity.actionStart(getContext());
                break;
            case R.id.txt_me_comment:// 我的评论
                BeCommentActivity.actionStart(getContext());
                break;
            case R.id.txt_me_upload:// 上传上贡
                MeUploadActivity.actionStart(getContext());
                break;
            case R.id.txt_me_volunteer:// 我的志愿者
                // A logged-out user is sent to login without a request, so no dialog then.
                if (Account.isLogin(getContext())) showProgressDialog(getString(R.string.prompt_loading));
                // 检查用户是否为满帆志愿者
                mPresenter.CheckVolunteer(Account.getAuthKey(getContext()));
                break;
            case R.id.txt_me_photography:// 我的摄影
                PhotographyActivity.actionStart(getContext());
                break;
            case R.id.txt_me_purchase_history:// 购买记录
                PurchaseHistoryActivity.actionStart(getContext());
                break;
            case R.id.txt_me_group_buying:// 我的团购
                MeGroupBuyingActivity.actionStart(getContext());
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Fills the header for the first time.
        mPresenter.initMeInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs again on every resume, so the header reflects changes made in other screens, such
        // as logging in.
        mPresenter.initMeInfo();
    }

    @Override
    public void CheckVolunteerSuccess(VolunteerStateRspModel model) {
        // Closes the dialog opened in onClick, and stores model.status before opening
        // VolunteerActivity with the model.
        hideProgressDialog();
        Account.putVolunteer(getContext(), model.status);
        VolunteerActivity.actionStart(getContext(), model);
    }

    @Override
    public void NotApplyTourGuide() {
        // Mode 0 for not applied; the following callbacks use 1 for applying, 3 for approved and 2
        // for disqualified, and only 2 and 3 also pass the model.
        TourGuideActivity.actionStart(getContext(), 0);
    }

    @Override
    public void ApplyingTourGuide() {
        TourGuideActivity.actionStart(getContext(), 1);
    }

    @Override
    public void ApplyingTourGuideSuccess(TourGuideStatusRspModel model) {
        TourGuideActivity.actionStart(getContext(), 3, model);
    }

    @Override
    public void TourGuideDisqualification(TourGuideStatusRspModel model) {
        TourGuideActivity.actionStart(getContext(), 2, model);
    }

    @Override
    public CircleImageView getCircleImageView() {
        // Exposes the header views so the presenter can fill the avatar, name and volunteer tag
        // directly.
        return mCircleImageView;
    }

    @Override
    public TextView getUserNameView() {
        return mUserName;
    }

    @Override
    public ImageView getVolunteerTagView() {
        return mVolunteerTag;
    }

    @Override
    protected int getContentLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_me;
    }
}
