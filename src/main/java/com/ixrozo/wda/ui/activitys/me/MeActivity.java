/*
 * Shows the user's profile hub. The presenter loads the avatar, name and volunteer tag through the
 * getters at the end of the class, in `initData` and again in each `onResume`. Clicks open
 * sub-screens. The volunteer item shows a progress dialog and sends the stored auth key to the
 * presenter. `CheckVolunteerSuccess` then hides the dialog, saves the returned status and opens
 * `VolunteerActivity`. The presenter's tour guide callbacks each open `TourGuideActivity` with a
 * different code, and the options menu leads to settings.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.presenter.me.MeContract;
import com.ixrozo.wda.presenter.me.MePresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.set.SetActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeActivity extends PresenterActivity<MeContract.Presenter> implements MeContract.View, View.OnClickListener {

    /**
     * These twelve views are filled by `MeActivity_ViewBinding`; `mUserName` and `mVolunteerTag`
     * are only read through getters and get no click listener.
     */
    @BindView(R.id.circle_image_view)
    CircleImageView mCircleImageView;
    @BindView(R.id.txt_user_name)
    TextView mUserName;
    @BindView(R.id.txt_me_data)
    TextView mMeData;
    @BindView(R.id.txt_me_share)
    TextView mMeShare;
    @BindView(R.id.txt_me_collection)
    TextView mMeCollection;
    @BindView(R.id.txt_me_browsing)
    TextView mMeBrowsing;
    @BindView(R.id.txt_me_comment)
    TextView mMeComment;
    @BindView(R.id.txt_me_upload)
    TextView mMeUpload;
    @BindView(R.id.txt_me_volunteer)
    TextView mMeVolunteer;
    @BindView(R.id.txt_me_photography)
    TextView mMePhotography;
    @BindView(R.id.img_volunteer_tag)
    ImageView mVolunteerTag;
    @BindView(R.id.txt_me_purchase_history)
    TextView mMePurchaseHistory;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MeContract.Presenter initPresenter() {
        return new MePresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
        // The translucent status bar is applied here, before the layout id is returned.
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_me;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // All clickable entries share this activity as their listener and are told apart by id in
        // `onClick`.
        mMeData.setOnClickListener(this);
        mMeShare.setOnClickListener(this);
        mMeCollection.setOnClickListener(this);
        mMeBrowsing.setOnClickListener(this);
        mMeComment.setOnClickListener(this);
        mMeUpload.setOnClickListener(this);
        mMeVolunteer.setOnClickListener(this);
        mMePhotography.setOnClickListener(this);
        mCircleImageView.setOnClickListener(this);
        mMePurchaseHistory.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initMeInfo();
    }

    @Override
    public void onClick(View v) {
        // The avatar and the data entry both go through the presenter to personal info. The other
        // entries open their screens directly, except volunteer, which waits for a presenter
        // answer.
        switch (v.getId()) {
            case R.id.txt_me_data:
                mPresenter.startToPersonalInfo();
                break;
            case R.id.txt_me_share:
                MeShareActivity.actionStart(this);
                break;
            case R.id.txt_me_collection:
                MeCollectActivity.actionStart(this);
                break;
            case R.id.txt_me_browsing:
                BrowsingHistoryActivity.actionStart(this);
                break;
            case R.id.txt_me_photography:
                PhotographyActivity.actionStart(this);
                break;
            case R.id.txt_me_purchase_history:
                PurchaseHistoryActivity.actionStart(this);
                break;
            case R.id.txt_me_upload:
                MeUploadActivity.actionStart(this);
                break;
            case R.id.txt_me_comment:
                BeCommentActivity.actionStart(this);
                break;
            case R.id.circle_image_view:
                mPresenter.startToPersonalInfo();
                break;
            case R.id.txt_me_volunteer:
                    // The dialog opened here is closed in `CheckVolunteerSuccess`.
                    showProgressDialog(getString(R.string.prompt_loading));
                    mPresenter.CheckVolunteer(Account.getAuthKey(this));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in sub-screens, such as personal info,
        // appear when the user comes back.
        mPresenter.initMeInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_me_set, menu);
        // Returning `true` makes the inflated settings menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.center_inset:
                SetActivity.actionStart(this);
                break;
        }
        // Every item, including `center_inset`, still reaches `super`, so items not handled here
        // keep their default behaviour.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void CheckVolunteerSuccess(VolunteerStateRspModel volunteerStateRspModel) {
        hideProgressDialog();
        // The status is saved before `VolunteerActivity` opens, so it is already stored when that
        // screen starts.
        Account.putVolunteer(this, volunteerStateRspModel.status);
        VolunteerActivity.actionStart(this, volunteerStateRspModel);
    }

    @Override
    public void NotApplyTourGuide() {
        // These four callbacks pass the codes 0, 1, 3 and 2 to `TourGuideActivity`; only codes 3
        // and 2 also carry the status model.
        TourGuideActivity.actionStart(this, 0);
    }

    @Override
    public void ApplyingTourGuide() {
        TourGuideActivity.actionStart(this, 1);
    }

    @Override
    public void ApplyingTourGuideSuccess(TourGuideStatusRspModel model) {
        TourGuideActivity.actionStart(this, 3, model);
    }

    @Override
    public void TourGuideDisqualification(TourGuideStatusRspModel model) {
        TourGuideActivity.actionStart(this, 2, model);
    }

    @Override
    public CircleImageView getCircleImageView() {
        // The presenter fills these views; they are valid only while the binding is active.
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

}
