/*
 * Profile screen where the user views and edits avatar, nickname, sex, birthday, email and phone,
 * changes the password or logs out. onClick routes each row either to the presenter (pickers,
 * dialogs, logout) or to ChangeInfoActivity or PhoneBindActivity. Presenter results come back
 * through the Success callbacks, which send edits on through changeInfo and copy confirmed values
 * into local storage. PersonalInfoActivity_ViewBinding assigns the view fields, and the presenter
 * fills them through the getters at the end.
 */
package com.ixrozo.wda.ui.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.BitmapUtil;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.SPUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.presenter.me.PersonalInfoContract;
import com.ixrozo.wda.presenter.me.PersonalInfoPresenter;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonalInfoActivity extends PresenterActivity<PersonalInfoContract.Presenter> implements PersonalInfoContract.View, View.OnClickListener, PictureConfig.OnSelectResultCallback {

    /**
     * Assigned by PersonalInfoActivity_ViewBinding from R.id.circleImageView. Like the other view
     * fields, it is package-private so the binding class can write it.
     */
    CircleImageView mCircleImageView;

    LinearLayout mLayoutAvatar;

    TextView mTxtNickname;

    LinearLayout mLayoutNickName;

    TextView mTxtSex;

    LinearLayout mLayoutSex;

    TextView mTxtBirthday;

    LinearLayout mLayoutBirthday;

    TextView mTxtEmail;

    LinearLayout mLayoutEmail;

    TextView mTxtPhone;

    LinearLayout mLayoutPhone;

    LinearLayout mLayoutPwd;

    Button mLoginOut;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected PersonalInfoContract.Presenter initPresenter() {
        return new PersonalInfoPresenter(this, this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mLayoutAvatar.setOnClickListener(this);
        mLayoutNickName.setOnClickListener(this);
        mLayoutSex.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mLayoutEmail.setOnClickListener(this);
        mLayoutPhone.setOnClickListener(this);
        mLayoutPwd.setOnClickListener(this);
        mLoginOut.setOnClickListener(this);
        // The time picker and picture selector are set up here, before any row click can ask the
        // presenter to show them.
        mPresenter.initTimePicker();
        mPresenter.initPictureSelector();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the rows with the stored profile data; onResume calls this again.
        mPresenter.initPersonalInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_avatar:
                //更换头像
                mPresenter.showPopSelectPhoto(mLayoutAvatar);
                break;
            case R.id.layout_nick_name:
                //修改昵称
                ChangeInfoActivity.actionStart(this, getString(R.string.title_personal_nicname), getString(R.string.change_nicname_hint), "nickname");
                break;
            case R.id.layout_sex:
                //修改性别
                mPresenter.showSexSelectDialog();
                break;
            case R.id.layout_birthday:
                //选择生日
                mPresenter.showTimePicker(mLayoutBirthday);
                break;
            case R.id.layout_email:
                //绑定邮箱
                ChangeInfoActivity.actionStart(this, getString(R.string.title_personal_email), getString(R.string.change_email_hint), "email");
                break;
            case R.id.layout_phone:
                //绑定手机
                PhoneBindActivity.actionStart(this, false);
                break;
            case R.id.layout_pwd:
                // 忘记密码
                PhoneBindActivity.actionStart(this, true);
                break;
            case R.id.btn_login_out:
                // 退出登录
                mPresenter.logOut();
                break;
        }
    }

    @Override
    public void logOutSuccess() {
        hideLoading();
        // Account data is cleared only after the presenter reports success, and then the screen
        // closes.
        Account.logOut();
        finish();
    }

    @Override
    public void getBirthdaySuccess(String birthday) {
        // The label is updated at once, before changeInfoSuccess confirms the change.
        mPresenter.changeInfo("birthday", birthday);
        mTxtBirthday.setText(birthday);
    }

    @Override
    public void openCameraSuccess(FunctionOptions options) {
        PictureConfig.getInstance().init(options).startOpenCamera(this, this);
    }

    @Override
    public void openAlbumsSuccess(FunctionOptions options) {
        PictureConfig.getInstance().init(options).openPhoto(this, this);
    }

    @Override
    public void selectSexSuccess(String sexName, int sexValue) {
        // The numeric value is what goes to changeInfo and storage, while the label shows the
        // name.
        mPresenter.changeInfo("sex", String.valueOf(sexValue));
        mTxtSex.setText(sexName);
    }

    @Override
    public void changeInfoSuccess(String key, String value) {
        hideLoading();
        // Sex is stored through Account as an int, parsed back from the string made in
        // selectSexSuccess. Every other key is written to SPUtils under its own name, for example
        // "birthday".
        if (key.equals("sex")) {
            Account.putSex(this, Integer.parseInt(value));
        } else {
            SPUtils.put(this, key, value);
        }
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> list) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the rows when the user comes back from ChangeInfoActivity or PhoneBindActivity,
        // so values edited there appear here.
        mPresenter.initPersonalInfo();
    }

    @Override
    public void onSelectSuccess(LocalMedia media) {
        // Only images that were both cropped and compressed are uploaded; any other image is
        // ignored. The file loaded is the compressed one, not the cropped path that is logged.
        if (media.isCut() && media.isCompressed()) {
            LogUtils.d("裁剪过的图片地址——————>", media.getCutPath());
            Glide.with(this).load(media.getCompressPath()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    showProgressDialog(false, "头像上传中...");
                    // Base64 encoding and the upload call run on a new thread, off the main thread
                    // on which Glide delivers the bitmap.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String base64 = BitmapUtil.bitmapToBase64(resource);
                            mPresenter.uploadPortrait(base64);
                        }
                    }.start();
                }
            });
        }
    }

    @Override
    public void uploadPortraitSuccess(String portraitUrl) {
        // Shows the new avatar from the returned URL, then closes the dialog opened in
        // onSelectSuccess.
        ImgLoadUtil.getInstance().displayImageNoAnim(portraitUrl, mCircleImageView, 2);
        hideProgressDialog();
    }

    @Override
    public CircleImageView getCircleImageView() {
        return mCircleImageView;
    }

    @Override
    public TextView getNicknameView() {
        return mTxtNickname;
    }

    @Override
    public TextView getSexView() {
        return mTxtSex;
    }

    @Override
    public TextView getBirthdayView() {
        return mTxtBirthday;
    }

    @Override
    public TextView getEmailView() {
        return mTxtEmail;
    }

    @Override
    public TextView getPhoneView() {
        return mTxtPhone;
    }
}
