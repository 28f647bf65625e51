/*
 * Runs the volunteer application form. It sets up a three-column picture grid for choosing exactly
 * three works, and it fills the form back in when an earlier application was refused. On submit it
 * checks the form and sends it. Submitting reads the fields from the view and checks them in
 * order. Unless a refused application is resent with unchanged works, it fetches an upload
 * address, uploads each picture and sends the form once the number of returned URLs equals the
 * number selected. The picture list, the URL list, the refusal state and the change flag are
 * shared by the grid callbacks, the picker callbacks and the submit chain. initNotApply or
 * initUnapprove must run before the grid is used, because they create the adapter and picker
 * options.
 */
package com.ixrozo.wda.presenter.me;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.ixrozo.wda.adapter.GridImageAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.recycler.FullyGridLayoutManager;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.UploadPicturesRspModel;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 志愿者注册
 */

public class VolunteerPresenter extends BasePresenter<VolunteerContract.View>
        implements VolunteerContract.Presenter,
        GridImageAdapter.onAddPicClickListener,
        GridImageAdapter.OnItemClickListener,
        PictureConfig.OnSelectResultCallback {

    /**
     * doSubmit treats 0 as a missing required field.
     */
    private int sex;               //0:没有选择  1：男  2:女
    /**
     * Set only from the refused record in initUnapprove, otherwise left at 0; it is sent with the
     * form and picks the resubmit branch in doSubmit when it equals 2.
     */
    private int mState;            //2:申请不通过
    private String name;
    private String mobile;
    private String wx;
    private String qq;
    private String email;
    private String cardNum;
    private String address;

    private FunctionOptions options;
    private GridImageAdapter mAdapter;
    /**
     * Works shown in the grid; the adapter is handed this list, and the multi-select callback
     * swaps in a new list.
     */
    private List<LocalMedia> selectMediaList = new ArrayList<>();
    /**
     * Filled with one URL per finished upload; its size is compared with the selection size to
     * tell when every upload has returned.
     */
    private List<String> urllist = new ArrayList<>();
    /**
     * The refused application; its stored works are resent when the pictures were not changed.
     */
    private VolunteerStateRspModel mDatas;
    /**
     * Set true by a removal or a multi-select; on a refused resend it decides between reusing
     * stored works and uploading again.
     */
    private boolean isModification;

    public VolunteerPresenter(VolunteerContract.View view, Context context) {
        super(view, context);

    }

    /**
     * 申请初始页面展示，进行控件初始化
     */
    @Override
    public void initNotApply() {

        // A first-time application only needs the empty picture grid.
        initPictureSelector();

    }

    /**
     * 图片选择器初始化
     */
    @Override
    public void initPictureSelector() {

        // Minimum and maximum are both 3, so the picker asks for exactly three images; the camera
        // button is hidden here but shown on the refused path.
        options = new FunctionOptions.Builder()
                .setType(1)    //图片
                .setShowCamera(false)   // 是否显示拍照按钮 true or false
                .setEnablePreview(true) //是否启动图片预览功能
                .setSelectMode(1)      //单选or多选
                .setCheckNumMode(true)
                .setEnablePreview(true)  //是否开启预览功能
                .setMinSelectNum(3)     //最小选择数量
                .setMaxSelectNum(3)    //最大选择数量
                .create();

        // Three columns, matching the three-picture limit set on the adapter below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        getView().getRecyclerView().setLayoutManager(manager);

        mAdapter = new GridImageAdapter(mContext, this);
        mAdapter.setOnItemClickListener(this);

        // The adapter gets the same list object, so a removal in onAddPicClick shows after
        // notifyItemRemoved without setting the list again.
        mAdapter.setList(selectMediaList);
        mAdapter.setSelectMax(3);
        getView().getRecyclerView().setAdapter(mAdapter);

    }

    /**
     * 申请不通过的显示页面
     *
     * @param mDatas 不通过申请的志愿者信息
     */
    @Override
    public void initUnapprove(VolunteerStateRspModel mDatas) {
        this.mDatas = mDatas;

        // Copying the status makes doSubmit take the refused branch when it is 2, and sends it
        // back with the form.
        mState = mDatas.status;
        // Cleared so that resending without touching the pictures reuses the stored works instead
        // of uploading.
        isModification = false;

        // Shows the server remark followed by a request to change and resubmit.
        getView().getResubmitHintView().setVisibility(View.VISIBLE);
        //拼接显示提示信息
        getView().getResubmitHintView().setText(mDatas.remark + ",请修改并重新提交申请");

        getView().getNameView().setText(mDatas.name);
        // Any value other than 1, including 0, checks the woman button.
        if (mDatas.sex == 1) {
            getView().getRbSexManView().setChecked(true);
            getView().getRbSexManView().setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            getView().getRbSexWomanView().setChecked(true);
            getView().getRbSexWomanView().setTextColor(mContext.getResources().getColor(R.color.red55));
        }

        getView().getMobileView().setText(mDatas.mobile);
        getView().getWXView().setText(mDatas.wx);
        getView().getQQView().setText(mDatas.qq);
        getView().getEmailView().setText(mDatas.email);
        getView().getCardNumView().setText(mDatas.cardNum);
        getView().getAddressView().setText(mDatas.address);

        getView().getBtnSubmitView().setText("重新提交");

        initUnapprovePictureSelector(mDatas);
    }

    /**
     * 图片选择器初始化，并显示已提交的作品
     *
     * @param model 不通过申请的志愿者信息
     */
    @Override
    public void initUnapprovePictureSelector(VolunteerStateRspModel model) {
        // Each stored work URL becomes a LocalMedia whose path, cut path and compress path are all
        // that URL, so the grid can show it and it counts toward the three.
        for (int i = 0; i < model.works.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setType(1);
            localMedia.setCutPath(model.works.get(i));
            localMedia.setCompressPath(model.works.get(i));
            localMedia.setPath(model.works.get(i));
            selectMediaList.add(localMedia);
        }

        // Same options as the first-time grid except that the camera button is shown.
        options = new FunctionOptions.Builder()
                .setType(1)    //图片
                .setShowCamera(true)   // 是否显示拍照按钮 true or false
                .setEnablePreview(true) //是否启动图片预览功能
                .setSelectMode(1)      //单选or多选
                .setCheckNumMode(true)
                .setEnablePreview(true)  //是否开启预览功能
                .setMinSelectNum(3)     //最小选择数量
                .setMaxSelectNum(3)    //最大选择数量
                .create();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        getView().getRecyclerView().setLayoutManager(manager);

        mAdapter = new GridImageAdapter(mContext, this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setList(selectMediaList);
        mAdapter.setSelectMax(3);
        getView().getRecyclerView().setAdapter(mAdapter);

    }

    /**
     * 提交信息
     */
    @Override
    public void doSubmit(int sex) {
        // Values are kept in fields because submitVolunteerInfo reads them later from an
        // asynchronous callback.
        this.sex = sex;
        name = getView().getNameView().getText().toString();
        mobile = getView().getMobileView().getText().toString();
        wx = getView().getWXView().getText().toString();
        qq = getView().getQQView().getText().toString();
        email = getView().getEmailView().getText().toString();
        cardNum = getView().getCardNumView().getText().toString();
        address = getView().getAddressView().getText().toString();

        // Address is the only optional field. Checks run in order and the first failure shows a
        // toast and stops; an empty mobile gives the required-field message even if the email is
        // also malformed.
        if (TextUtils.isEmpty(name) || sex == 0 || TextUtils.isEmpty(mobile) ||
                TextUtils.isEmpty(wx) || TextUtils.isEmpty(qq) ||
                TextUtils.isEmpty(email) || TextUtils.isEmpty(cardNum)) {
            ToastUtils.showShortToast("必填信息不能为空");
        } else if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtils.showShortToast("请填写正确的手机号");
        } else if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShortToast("请填写正确的邮箱");
        } else if (!RegexUtils.isIDCard18(cardNum)) {
            ToastUtils.showShortToast("请填写正确的身份证号");
        } else {
            // Called before the picture count is checked, so it fires even when the count is wrong
            // and nothing is sent.
            getView().verifySuccess();

            // On a refused resend with untouched works, the stored URLs are sent as they are and
            // nothing is uploaded.
            if (mState == 2) {
                if (isModification) {//修改了提交的作品
                    // Exactly three are needed; after one removal there are two, and the error is
                    // shown instead of uploading.
                    if (selectMediaList.size() == 3) {
                        upLoadResInit();
                    } else {
                        getView().showError("必须上传3张摄影作品");
                    }
                } else {//作品没有修改
                    submitVolunteerInfo(mDatas.works);
                }
            } else {
                if (selectMediaList.size() == 3) {
                    upLoadResInit();
                } else {
                    getView().showError("必须上传3张摄影作品");
                }
            }
        }
    }

    /**
     * 上传图片初始化请求
     */
    @Override
    public void upLoadResInit() {

        // Requests an upload token for type "image". On success it reports the picture count to
        // the view and uploads to the returned postUrl.
        AccountHelper.upLoadResInit(
                mContext,
                "image",
                "",
                Account.getAuthKey(mContext),
                new DataSource.Callback<UptokenRspModel>() {
                    @Override
                    public void onDataLoaded(UptokenRspModel data) {

                        getView().upLoadResInitSuccess(selectMediaList.size());

                        uploadPictures(data.postUrl, selectMediaList);
                    }

                    @Override
                    public void onDataNotAvailable(String str) {
                        getView().showError(str);
                    }
                });

    }

    /**
     * 上传图片
     *
     * @param url       上传地址
     * @param mediaList 要上传的图片
     */
    @Override
    public void uploadPictures(String url, List<LocalMedia> mediaList) {
        // Cleared so URLs left from an earlier round that never completed do not count toward this
        // one.
        urllist.clear();
        final List<File> picturesList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            picturesList.add(new File(mediaList.get(i).getPath()));

            final int index = i;
            // One request per picture, started in the loop without waiting for the previous one.
            AccountHelper.uploadPictures(
                    url,
                    Account.getAuthKey(mContext),
                    new File(mediaList.get(i).getPath()),
                    new DataSource.Callback<String>() {
                        @Override
                        public void onDataLoaded(String data) {
                            Gson gson = new Gson();
                            // The response body is parsed as JSON, and only the first entry of its
                            // url list is kept.
                            UploadPicturesRspModel model = gson.fromJson(data, UploadPicturesRspModel.class);
                            urllist.add(model.url.get(0));
                            getView().uploadPicturesSuccess(urllist.size(), mediaList.size());
                            // With three pictures, the third reply makes 3 == 3; the form is sent
                            // with null, meaning use urllist, and the list is then cleared.
                            if (selectMediaList.size() == urllist.size()) {
                                submitVolunteerInfo(null);
                                urllist.clear();
                            }
                        }

                        @Override
                        public void onDataNotAvailable(String str) {
                            // A failed upload only reports the error; urllist never reaches the
                            // selection size, so the form is not sent.
                            getView().showError(str);
                        }
                    }
            );
        }
    }

    /**
     * 提交志愿者注册信息
     *
     * @param list 作品地址
     */
    @Override
    public void submitVolunteerInfo(List<String> list) {
        // Each URL is followed by a comma, so a, b, c becomes "a,b,c,".
        StringBuilder works = new StringBuilder();
        // Null means use the freshly uploaded URLs; otherwise the refused record's stored works
        // are joined.
        if (list == null) {

            for (int i = 0; i < urllist.size(); i++) {
                works.append(urllist.get(i));
                works.append(",");
            }
            LogUtils.e("works==null--->", works.toString());
        } else {

            for (int i = 0; i < mDatas.works.size(); i++) {
                works.append(mDatas.works.get(i));
                works.append(",");
            }
            LogUtils.e("works!=null--->", works.toString());
        }

        // Sends the status with the form fields saved by doSubmit and the joined works string.
        AccountHelper.submitVolunteerInfo(
                mContext,
                Account.getAuthKey(mContext),
                mState, name, sex, mobile, wx, qq, email, cardNum, address,
                works.toString(),
                new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void data) {
                        getView().submitVolunteerInfoSuccess();
                    }

                    @Override
                    public void onDataNotAvailable(String str) {
                        getView().showError(str);
                    }
                });

    }

    /**
     * 选择图片的点击回调
     *
     * @param type     0：选择图片 1：删除图片
     * @param position item的位置
     */
    @Override
    public void onAddPicClick(int type, int position) {
        // Type 0 opens the picker with the current options; type 1 removes the item at position.
        switch (type) {
            case 0:     // 选择图片
                // mContext is cast to Activity, so the presenter must be built with an Activity
                // context.
                PictureConfig.getInstance().init(options).openPhoto((Activity) mContext, this);
                break;
            case 1:     // 删除图片
                selectMediaList.remove(position);
                // A removal marks the works as changed, so a refused resend must upload a full new
                // set of three.
                isModification = true;
                mAdapter.notifyItemRemoved(position);
                break;
        }
    }

    /**
     * 查看大图的事件
     *
     * @param position view的位置
     * @param v        查看大图的view
     */
    @Override
    public void onItemClick(int position, View v) {
        // Opens a preview of the whole selection, starting at the tapped picture.
        PictureConfig.getInstance().externalPicturePreview((Activity) mContext, position, selectMediaList);
    }

    /**
     * 选择图片多选回调
     *
     * @param selectList 选择的图片
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> selectList) {
        // The picker result replaces the current list, and the adapter is pointed at the new list.
        selectMediaList = selectList;

        if (selectMediaList != null) {
            LogUtils.d("多选回调", selectMediaList.toString());
            isModification = true;
            mAdapter.setList(selectMediaList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择图片单选回调
     *
     * @param localMedia 选择的图片
     */
    @Override
    public void onSelectSuccess(LocalMedia localMedia) {
        // A single pick is appended to the current list and the grid is redrawn.
        selectMediaList.add(localMedia);

        if (selectMediaList != null) {
            mAdapter.setList(selectMediaList);
            mAdapter.notifyDataSetChanged();
        }
    }

}
