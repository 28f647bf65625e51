/*
 * Drives the personal-info screen. It fills the avatar, nickname, sex, birthday, email and phone
 * views from Account, builds a birthday picker and picture-selection options, and shows a
 * photo-source popup and a sex dialog. It sends logout, field changes and avatar uploads through
 * AccountHelper. The picker, popup and options are kept in fields, so initTimePicker must run
 * before showTimePicker, and initPictureSelector before the popup buttons are tapped; otherwise a
 * null field is used.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionOptions;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.ImgBase64RspModel;
import com.ixrozo.wda.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 个人信息 presenter
 */

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.View> implements PersonalInfoContract.Presenter {

    /**
     * Built by initTimePicker and reused by every showTimePicker call.
     */
    private TimePickerView mTimePickerView;
    /**
     * Created on the first showPopSelectPhoto call and reused afterwards.
     */
    private PopupWindow mPopupWindow;
    /**
     * Picture selector settings built by initPictureSelector and passed to the view when camera or
     * album is chosen.
     */
    private FunctionOptions options;

    public PersonalInfoPresenter(PersonalInfoContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initPersonalInfo() {
        // Each text field follows the same pattern. An empty stored value switches the view to the
        // accent colour and shows a click hint; otherwise the stored value is shown.
        if (!TextUtils.isEmpty(Account.getAvatar(mContext))) {
            ImgLoadUtil.getInstance().displayImageNoAnim(Account.getAvatar(mContext), getView().getCircleImageView(), 2);
        } else {
            getView().getCircleImageView().setImageResource(R.drawable.ic_default_avatar);
        }
        if (TextUtils.isEmpty(Account.getNickname(mContext))) {
            getView().getNicknameView().setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            getView().getNicknameView().setText(mContext.getString(R.string.click_hint_nicname));
        } else {
            getView().getNicknameView().setText(Account.getNickname(mContext));
        }
        // Sex codes 0, 1 and 2 map to Dialog_privary_hint, Dialog_man_hint and Dialog_woman_hint.
        // Any other code leaves the view text unchanged.
        switch (Account.getSex(mContext)) {
            case 0:
                getView().getSexView().setText(mContext.getString(R.string.Dialog_privary_hint));
                break;
            case 1:
                getView().getSexView().setText(mContext.getString(R.string.Dialog_man_hint));
                break;
            case 2:
                getView().getSexView().setText(mContext.getString(R.string.Dialog_woman_hint));
                break;
        }
        if (TextUtils.isEmpty(Account.getBirthday(mContext))) {
            getView().getBirthdayView().setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            getView().getBirthdayView().setText(mContext.getString(R.string.click_hint_birthday));
        } else {
            getView().getBirthdayView().setText(Account.getBirthday(mContext));
        }
        if (TextUtils.isEmpty(Account.getEmail(mContext))) {
            getView().getEmailView().setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            getView().getEmailView().setText(mContext.getString(R.string.click_hint_email));
        } else {
            getView().getEmailView().setText(Account.getEmail(mContext));
        }
        // A number that passes isMobileSimple is shown masked. A non-empty number that fails the
        // check is shown as stored, and the hint appears when no number is stored.
        if (RegexUtils.isMobileSimple(Account.getMobile(mContext))) {
            getView().getPhoneView().setText(maskPhoneNum(Account.getMobile(mContext)));
        } else {
            if (TextUtils.isEmpty(Account.getMobile(mContext))) {
                getView().getPhoneView().setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                getView().getPhoneView().setText(mContext.getString(R.string.click_hint_phone));
            } else {
                getView().getPhoneView().setText(Account.getMobile(mContext));
            }
        }

    }

    /**
     * 初始化时间选择器
     */
    @Override
    public void initTimePicker() {
        //时间选择器
        //控制时间范围

        Calendar selectedDate = Calendar.getInstance();
        // selectedDate starts at the current time and takes the stored birthday if it parses as
        // yyyy-MM-dd. A parse failure only prints the stack trace, so the picker opens on today.
        if (!TextUtils.isEmpty(Account.getBirthday(mContext))) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                selectedDate.setTime(format.parse(Account.getBirthday(mContext)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January of the year 100 years back. For a
        // current year Y, the choosable range runs from Y-100-01-01 to now.
        startDate.set(startDate.get(Calendar.YEAR) - 100, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // The picked date is formatted by getTime in the same yyyy-MM-dd pattern that
        // initTimePicker parses. A birthday stored in that form is therefore read back on the next
        // init.
        mTimePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, final android.view.View v) {
                getView().getBirthdaySuccess(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setTitleText(mContext.getString(R.string.txt_select_birthday))// 标题文字
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isDialog(true)
                .build();
    }

    /**
     * 初始化图片选择器
     */
    @Override
    public void initPictureSelector() {
        //配置图片选择
        options = new FunctionOptions.Builder()
                .setShowCamera(false)// 是否显示拍照按钮 true or false
                .setType(1)// 图片 1 或视频 2
                .setCompress(true)// 是否压缩 true or false
                .setSelectMode(2)// 单选 or 多选
                .setEnableCrop(true)// 是否裁剪 true or false
                .setCircularCut(true)
                .create();
    }

    @Override
    public void showTimePicker(android.view.View v) {
        // mTimePickerView is null until initTimePicker has run, so calling this earlier throws
        // NullPointerException.
        mTimePickerView.show(v);
    }

    @Override
    public void showPopSelectPhoto(android.view.View parent) {
        // The layout is inflated and the buttons are wired only on the first call; later calls
        // reuse the same window and content.
        if (mPopupWindow == null) {
            android.view.View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_photo, null);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPopupWindow(contentView);
        }
        // These settings are reapplied on every show. The non-null background together with
        // outside-touchable lets a touch outside the window dismiss it.
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void initPopupWindow(android.view.View contentView) {
        TextView photograph = (TextView) contentView.findViewById(R.id.photograph);
        TextView albums = (TextView) contentView.findViewById(R.id.albums);
        LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancel);

        // The camera and album choices each dismiss the popup before handing the shared options to
        // the view. Cancel only dismisses.
        photograph.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPopupWindow.dismiss();
                getView().openCameraSuccess(options);
            }
        });

        albums.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPopupWindow.dismiss();
                getView().openAlbumsSuccess(options);
            }
        });

        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void showSexSelectDialog() {

        final String[] items = new String[]{mContext.getString(R.string.Dialog_privary_hint), mContext.getString(R.string.Dialog_man_hint), mContext.getString(R.string.Dialog_woman_hint)};

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.Dialog_title_hint));
        // The switch copies codes 0 to 2 unchanged, so any other stored code preselects item 0.
        int sex = 0;
        switch (Account.getSex(mContext)) {
            case 0:
                sex = 0;
                break;
            case 1:
                sex = 1;
                break;
            case 2:
                sex = 2;
                break;
        }

        // Item order matches the sex codes, so which is both the list position and the code passed
        // to selectSexSuccess. The dialog closes on the first tap.
        dialog.setSingleChoiceItems(items, sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getView().selectSexSuccess(items[which], which);
            }
        });
        dialog.create().show();
    }

    @Override
    public void logOut() {
        // start() from the base presenter runs before the request, as it also does in changeInfo.
        start();
        AccountHelper.logOut(mContext, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void model) {
                getView().logOutSuccess();
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void changeInfo(final String key, final String value) {
        start();
        // key and value are final so the success callback can return the same pair to the view
        // after the server accepts the change.
        AccountHelper.changeUserInfo(mContext, Account.getAuthKey(mContext), key, value, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void model) {
                getView().changeInfoSuccess(key, value);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void uploadPortrait(String image) {
        // The upload goes to a fixed address together with the stored auth key. The image argument
        // is sent as given.
        String addr = "https://www.upload-host.example/streamupload.svl";
        AccountHelper.uploadBase64Img(addr, Account.getAuthKey(mContext), image, new DataSource.Callback<String>() {
            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }

            @Override
            public void onDataLoaded(String model) {
                // The loaded string is parsed as JSON into ImgBase64RspModel. On SUCCESS, the new
                // URL is stored as the avatar before the view, a toast and the log are told.
                // UNLOGIN reports a missing or expired login, and UNABLE_UPLOAD or any other state
                // falls through to the generic failure message.
                ImgBase64RspModel modelData = new Gson().fromJson(model, ImgBase64RspModel.class);
                switch (modelData.state) {
                    case "SUCCESS"://成功
                        Account.putAvatar(mContext, modelData.url);
                        getView().uploadPortraitSuccess(modelData.url);
                        ToastUtils.showShortToast("头像修改成功！");
                        LogUtils.e("url----》", modelData.url);
                        break;
                    case "UNLOGIN"://未登录
                        getView().showError("未登录或登录已过期！");
                        break;
                    case "UNABLE_UPLOAD"://无法上传
                    default:
                        getView().showError("头像修改失败！");
                        break;
                }
            }
        });
    }

    /**
     * 显示 电话号码 隐藏手机号
     *
     * @param mobile 手机号码
     * @return 隐藏中部4为的手机号码
     */
    private String maskPhoneNum(String mobile) {
        // Keeps the first three characters and everything from index 7 onward. An 11-digit number
        // such as 13800001234 becomes 138****1234. The only caller passes values that already
        // passed isMobileSimple.
        return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
