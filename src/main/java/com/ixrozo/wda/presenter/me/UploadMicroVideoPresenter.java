/*
 * Drives the micro-video upload screen. It opens a picker for one video, shows a frame of it and
 * uploads that frame as a Base64 cover, then checks the form and an SMS code. It also lets the
 * user move tags between a picked grid and a bottom-sheet list, uploads the file in chunks and
 * posts the details. State passes through fields: getCode stores the expected code,
 * checkInputEmpty stores the form values, upLoadResInit stores the remote path and uploadVideo
 * creates the progress dialog. submitVideoInfo reads all of them, so these steps must run in that
 * order.
 */
package com.ixrozo.wda.presenter.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalvoto.android.common.Configuration;
import com.zalvoto.android.http.ResponseInfo;
import com.zalvoto.android.storage.UpCompletionHandler;
import com.zalvoto.android.storage.UpProgressHandler;
import com.zalvoto.android.storage.UploadManager;
import com.zalvoto.android.storage.UploadMode;
import com.zalvoto.android.storage.UploadOptions;
import com.zalvoto.android.storage.persistent.FileRecorder;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.ixrozo.wda.adapter.VocabularyAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.BitmapUtil;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.RegexUtils;
import com.ixrozo.wda.common.utils.TimerUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.SmsRspModel;
import com.ixrozo.wda.model.api.me.ImgBase64RspModel;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the upload progress handler and as the picker's result callback, so the SDK and the
 * picker both call back into this same instance.
 */
public class UploadMicroVideoPresenter extends BasePresenter<UploadMicroVideoContract.View> implements UploadMicroVideoContract.Presenter, UpProgressHandler, PictureConfig.OnSelectResultCallback {


    /**
     * Picker settings built by initVideoSelector; selectVideo passes them to the picker, so
     * initVideoSelector must run first.
     */
    private FunctionOptions options;
    /**
     * Created in uploadVideo and dismissed either on upload failure or when submitVideoInfo
     * finishes, so submitVideoInfo relies on uploadVideo having run.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only in onSelectSuccess; it is null until a video is picked, and checkInputEmpty checks
     * for that before going on.
     */
    private File selectedVideo;
    /**
     * Remote file path from upLoadResInit, sent as the media path in submitVideoInfo.
     */
    private String mediaPath;
    private VocabularyAdapter mUnselectedVocabularyAdapter;
    private VocabularyAdapter mSelectedVocabularyAdapter;
    /**
     * Scratch list rebuilt from the picked tags on each submitVideoInfo call.
     */
    private List<VocabularyRspModel.ListBean> labelList = new ArrayList<>();
    /**
     * Verification code from the SMS reply; it stays null until getCode succeeds, so before that
     * every typed code fails the equals check.
     */
    private String code;
    private String title;
    private String desc;
    private String mobile;
    private String author;
    /**
     * Cover URL, set only when the cover upload reports SUCCESS; otherwise it keeps its previous
     * value.
     */
    private String titleImg;

    public UploadMicroVideoPresenter(UploadMicroVideoContract.View view, Context context) {
        super(view, context);

    }

    @Override
    public void initVideoSelector() {
        options = new FunctionOptions.Builder()
                .setType(2)
                .setSelectMode(2)
                .setPreviewVideo(true)
                .create();
    }

    @Override
    public void selectVideo() {
        // mContext is cast to Activity, so the presenter must be built with an Activity context.
        PictureConfig.getInstance().init(options).openPhoto((Activity) mContext, this);
    }

    @Override
    public void previewVideo() {
        PictureConfig.getInstance().externalPictureVideo((Activity) mContext, selectedVideo.getPath());
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first failure only: title,
     * description, contact, phone, code, then the code match, the agreement box and a chosen
     * video.
     */
    @Override
    public void checkInputEmpty(String name, String dec, String contact, String phone, String inputCode) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_title));
        } else if (TextUtils.isEmpty(dec)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_dec));
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShortToast("联系人姓名不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("联系人手机号不能为空");
        } else if (TextUtils.isEmpty(inputCode)) {
            ToastUtils.showShortToast(mContext.getString(R.string.txt_code_null));
        } else if (inputCode.equals(code))
            if (getView().getVideoAgreementView().isChecked()) {
                // Reached only when the typed code matches and the agreement box is checked; the
                // phone typed here overwrites the number kept from the SMS reply.
                this.title = name;
                this.desc = dec;
                this.mobile = phone;
                this.author = contact;
                if (selectedVideo != null) {
                    // The text after the last dot becomes the extension, e.g. "clip.mp4" gives
                    // lastIndexOf 4 and substring(5) "mp4"; a name with no dot gives -1 + 1 = 0
                    // and so the whole name.
                    getView().checkInputSuccess(selectedVideo.getName().substring(selectedVideo.getName().lastIndexOf('.') + 1));
                } else {
                    ToastUtils.showShortToast(mContext.getString(R.string.toast_no_choose_video));
                }
            } else {
                ToastUtils.showShortToast(mContext.getString(R.string.toast_no_agree_protocol));
            }
        else {
            // A mismatch also puts an error on the code field, not just a toast.
            ToastUtils.showShortToast(mContext.getString(R.string.txt_code_error));
            getView().getEditCodeView().setError(mContext.getString(R.string.txt_code_error));
        }
    }

    @Override
    public void getCode(int type, String phone) {
        // Only a number that passes the exact mobile check is sent; otherwise the phone field
        // shows an error and no request is made.
        if (RegexUtils.isMobileExact(phone)) {
            start();
            AccountHelper.verifySMS(type, phone, mContext, new DataSource.Callback<SmsRspModel>() {
                @Override
                public void onDataNotAvailable(String msg) {
                    getView().showError(msg);
                }

                @Override
                public void onDataLoaded(SmsRspModel data) {
                    // The view is told first, then a countdown starts on the code button with
                    // 60000 and 1000, and the reply's mobile and code are kept for checkInputEmpty
                    // to compare against.
                    getView().getCodeSuccess();
                    // 设置启动倒计时
                    new TimerUtils(getView().getBtnGetCodeView(), mContext.getString(R.string.btn_set_code), mContext.getString(R.string.btn_get_code), 60000, 1000).start();
                    mobile = data.mobile;
                    code = data.verify;
                }
            });
        } else {
            getView().getEditMobileView().setError(mContext.getString(R.string.txt_phone_error));
        }
    }

    @Override
    public void getVocabulary() {
        // The list URL is built with 1 as its first argument and the stored auth key.
        String url = ApiService.getVocabularyList(1, Account.getAuthKey(mContext));
        AccountHelper.getUploadVocabulary(mContext, url, new DataSource.Callback<VocabularyRspModel>() {
            @Override
            public void onDataLoaded(VocabularyRspModel data) {
                getView().getVocabularySuccess(data.list);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }

    @Override
    public void initVocabularyAdapter() {
        // Picked tags sit in a four-column grid; tapping one removes it from the grid.
        getView().getVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        getView().getVocabularyRecyclerView().setItemAnimator(new DefaultItemAnimator());
        mSelectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getVocabularyRecyclerView().setAdapter(mSelectedVocabularyAdapter);
        mSelectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedVocabularyAdapter.remove(position);
            }
        });

        // This second adapter backs the bottom-sheet list; tapping an item moves it into the
        // picked grid, and the sheet closes once no items remain.
        mUnselectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 1);
        mUnselectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is added before it is removed, so it is read at that position before
                // the list shifts.
                mSelectedVocabularyAdapter.addData(mUnselectedVocabularyAdapter.getData().get(position));
                mUnselectedVocabularyAdapter.remove(position);
                if (mUnselectedVocabularyAdapter.getData().size() == 0) {
                    DialogUtils.hideBottomSheetDialog();
                }
            }
        });
    }

    @Override
    public void initVocabularyDialog(List<VocabularyRspModel.ListBean> list) {
        // Drops from the fetched list every tag whose name is already picked, comparing by name;
        // the list passed in is changed in place.
        for (int i = 0; i < mSelectedVocabularyAdapter.getData().size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (mSelectedVocabularyAdapter.getData().get(i).name.equals(list.get(j).name)) {
                    list.remove(j);
                }
            }
        }
        // The sheet opens only if some tags remain; if all are already picked, a toast is shown
        // instead.
        if (list.size() != 0) {
            mUnselectedVocabularyAdapter.replaceData(list);
            DialogUtils.showVocabularyDialog(mContext, mUnselectedVocabularyAdapter);
        } else {
            ToastUtils.showShortToast(mContext.getString(R.string.txt_error_label_to));
        }
    }

    @Override
    public void uploadTitleImg(String base64){
        String url = "https://www.upload-host.example/imagebase64upload.svl";
        // Called from the worker thread started in onSelectSuccess; the reply is JSON text that is
        // parsed with Gson.
        AccountHelper.uploadBase64Img(url, Account.getAuthKey(mContext), base64, new DataSource.Callback<String>() {
            @Override
            public void onDataLoaded(String response) {
                ImgBase64RspModel itemModel = new Gson().fromJson(response,ImgBase64RspModel.class);
                // Only a state of exactly SUCCESS stores the URL; any other state is dropped
                // without a message.
                if(itemModel.state.equals("SUCCESS")){
                    titleImg = itemModel.url;
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);

            }
        });
    }

    @Override
    public void upLoadResInit(String ext) {
        // Requests upload credentials for a "media" resource with the given extension; the
        // returned file URL is kept before the view gets the token model.
        AccountHelper.upLoadResInit(mContext, "media", ext, Account.getAuthKey(mContext), new DataSource.Callback<UptokenRspModel>() {
            @Override
            public void onDataLoaded(UptokenRspModel data) {
                mediaPath = data.param.fileUrl;
                getView().upLoadResInitSuccess(data);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }

    @Override
    public void uploadVideo(String token, String domain) {
        // Horizontal bar from 0 to 100 that the user cannot cancel; progress() moves it as chunks
        // are sent.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);   //将进度条显示的类别设置为水平样式
        mProgressDialog.setMax(100);  //将 进度条的最大值设置为 100
        mProgressDialog.setProgress(0);//当前的进度值
        mProgressDialog.setCancelable(false);//将进度条设置为 不可被取消的
        mProgressDialog.setMessage(mContext.getString(R.string.upload_video_dialog_title));
        mProgressDialog.show();//让进度条显示
        // 断点续传记录存放在视频所在目录
        Configuration configuration = null;
        try {
            // Files go up in 524288-byte chunks (512 * 1024) with 10 for both timeouts, and resume
            // records are written in the folder that holds the video.
            configuration = new Configuration.Builder()
                    .threshold(domain)
                    .context(mContext)
                    .chunkSize(512 * 1024) //块大小 512k
                    .connectTimeout(10)   // 链接超时
                    .responseTimeout(10)  // 服务器响应超时
                    .dataBaseName("wjt_upload.db")
                    .recorder(new FileRecorder(selectedVideo.getParent()))
                    .build();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        UploadManager uploadManager = new UploadManager(configuration);
        // Passing this as the progress handler routes SDK progress into progress(); the upload
        // mode is then set to Auto.
        UploadOptions options = new UploadOptions(null, null, this, null);
        options.uploadMode = UploadMode.Auto;
        LogUtils.d("doUploadVideo()--->", selectedVideo.getName());
        // The file name is used as the storage key.
        uploadManager.put(selectedVideo.getName(), selectedVideo, token, new UpCompletionHandler() {
            @Override
            public void completion(String key, ResponseInfo info, JSONObject response) {
                LogUtils.e("debug-------->", "Main: " + key + " " + info.error);
                // On success the dialog stays open because submitVideoInfo dismisses it; on
                // failure it is closed here after a long toast.
                if (info.isOK()) {
                    getView().uploadVideoSuccess();
                } else {
                    ToastUtils.showLongToast(mContext.getString(R.string.toast_upload_error));
                    mProgressDialog.dismiss();
                }
            }
        }, options);
    }

    @Override
    public void submitVideoInfo() {

        LogUtils.d("commitDetails------>", mediaPath);
        // Rebuilds the tag string from the grid at call time, e.g. tags a and b give "a,b," with a
        // comma after every name; no tags give an empty string.
        labelList.clear();
        labelList.addAll(mSelectedVocabularyAdapter.getData());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < labelList.size(); i++) {
            builder.append(labelList.get(i).name).append(",");
        }
        String label = builder.toString();
        LogUtils.d("标签值--->", builder.toString());
        // Sends the cover URL, the form values from checkInputEmpty and the remote path from
        // upLoadResInit; the dialog from uploadVideo is dismissed on either outcome.
        AccountHelper.submitMicroVideoInfo(mContext, titleImg,title, desc, mediaPath, label, mobile, author, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void data) {
                mProgressDialog.dismiss();
                getView().submitVideoInfoSuccess();
            }

            @Override
            public void onDataNotAvailable(String msg) {
                mProgressDialog.dismiss();
                getView().showError(msg);
            }
        });
    }

    @Override
    public void progress(String s, double v) {
        // Turns the SDK fraction into a whole percent by truncation, e.g. 0.375 * 100 = 37.5
        // becomes 37.
        mProgressDialog.setProgress((int) (v * 100));
    }

    /**
     * 视频选择回调
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> list) {
    }

    @Override
    public void onSelectSuccess(LocalMedia media) {

        // A null result leaves the screen unchanged.
        if (media == null) {
            return;
        }
        // Swaps the add prompt for the thumbnail and the preview button.
        getView().getAddVideoView().setVisibility(View.GONE);
        getView().getVideoThumbView().setVisibility(View.VISIBLE);
        getView().getPreviewVideoView().setVisibility(View.VISIBLE);
        selectedVideo = new File(media.getPath());
        // Drops the last four characters as the extension, e.g. "clip.mp4" (length 8) gives
        // substring(0, 4) "clip".
        getView().getVideoNameView().setText(selectedVideo.getName().substring(0, selectedVideo.getName().length() - 4));
        LogUtils.d("onSelectSuccess--->", selectedVideo.getName() + "---" + media.getPath());
        // Glide decodes a frame of the video as a bitmap and shows it; the Base64 encode and cover
        // upload then run on a new thread, off the main thread.
        Glide.with(mContext).load(selectedVideo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                getView().getVideoThumbView().setImageBitmap(resource);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String base64 = BitmapUtil.bitmapToBase64(resource);
                        uploadTitleImg(base64);

                    }
                }.start();

            }
        });
    }

}
