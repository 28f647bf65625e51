/*
 * Runs the upload-a-video screen: picking one video, checking the form, choosing tags, uploading
 * the file and then submitting its details. onSelectSuccess stores the chosen file and shows a
 * Glide thumbnail. It also base64-encodes that thumbnail on a background thread and posts it,
 * storing the returned URL in titleImg. checkInputEmpty stores the title and description, and
 * upLoadResInit fetches an upload token and stores mediaPath. uploadVideo sends the file in chunks
 * while progress() moves a dialog, and submitVideoInfo sends the stored fields plus the joined
 * tags. Fields set by earlier calls are read later, so the calls must happen in that order.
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
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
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

public class UploadVideoPresenter extends BasePresenter<UploadVideoContract.View> implements
        UploadVideoContract.Presenter, UpProgressHandler, PictureConfig.OnSelectResultCallback {

    /**
     * Built by initVideoSelector; selectVideo passes it to PictureConfig, so initVideoSelector
     * must run first.
     */
    private FunctionOptions options;
    /**
     * titleImg is set by the uploadTitleImg callback, mediaPath by upLoadResInit and tags by
     * submitVideoInfo; submitVideoInfo sends all three.
     */
    private String titleImg, mediaPath, tags;
    /**
     * Copied only when checkInputEmpty gets past the title, description and agreement checks.
     */
    private String title, desc;
    /**
     * Set in onSelectSuccess and null until a video is picked; previewVideo, uploadVideo and
     * checkInputEmpty read it.
     */
    private File selectedVideo;

    /**
     * The selected adapter backs the on-screen grid and the unselected one backs the bottom sheet;
     * taps move items from unselected to selected, and taps on a selected item drop it.
     */
    private VocabularyAdapter mSelectedVocabularyAdapter, mUnselectedVocabularyAdapter;
    /**
     * Snapshot of the selected tags, rebuilt on each submitVideoInfo call.
     */
    private List<VocabularyRspModel.ListBean> labelList = new ArrayList<>();
    /**
     * Created in uploadVideo; it is dismissed when the upload fails or when submitVideoInfo gets a
     * response, and progress() writes into it.
     */
    private ProgressDialog mProgressDialog;

    public UploadVideoPresenter(UploadVideoContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initVideoSelector() {
        // Only the single-item onSelectSuccess below acts on the picker result; the list overload
        // is empty.
        options = new FunctionOptions.Builder()
                .setShowCamera(false)   //默认拍照按钮不显示
                .setType(2)   //显示的数据内容：视频
                .setSelectMode(2)  //选择模式：单选、多选
                .setPreviewVideo(true)   //选中视频时是否显示播放图标
                .create();
    }

    @Override
    public void selectVideo() {
        // mContext is cast to Activity, so the presenter must be built with an Activity context or
        // this throws ClassCastException; the result comes back through this object as the select
        // callback.
        PictureConfig.getInstance().init(options).openPhoto((Activity) mContext, this);
    }

    @Override
    public void previewVideo() {
        // Precondition: a video has been selected, because selectedVideo is dereferenced directly.
        PictureConfig.getInstance().externalPictureVideo((Activity) mContext, selectedVideo.getPath());
    }

    @Override
    public void checkInputEmpty(String title, String desc) {
        // Checks run in order (title, then description, then the agreement box) and only the first
        // failure is shown.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_title));
        } else if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_dec));
        } else if (!getView().getVideoAgreementView().isChecked()) {
            ToastUtils.showShortToast(mContext.getString(R.string.toast_no_agree_protocol));
        } else {
            this.title = title;
            this.desc = desc;
            if (selectedVideo != null) {
                // Passes the text after the last dot, e.g. "clip.mp4" gives "mp4"; with no dot,
                // lastIndexOf returns -1 and the whole name is passed.
                getView().checkInputSuccess(selectedVideo.getName().substring(selectedVideo.getName().lastIndexOf('.') + 1));
            } else {
                // Title and description are already stored at this point even though no video was
                // chosen.
                ToastUtils.showShortToast(mContext.getString(R.string.toast_no_choose_video));
            }
        }
    }

    @Override
    public void getVocabulary() {
        // Requests page 1 of the vocabulary list with the account's auth key; the list reaches the
        // view unchanged.
        String url = ApiService.getVocabularyList(1, Account.getAuthKey(mContext));
        AccountHelper.getUploadVocabulary(mContext, url, new DataSource.Callback<VocabularyRspModel>() {
            @Override
            public void onDataLoaded(VocabularyRspModel vocabularyRspModel) {
                getView().getVocabularySuccess(vocabularyRspModel.list);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void initVocabularyAdapter() {
        // Selected tags are laid out four per row.
        getView().getVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        getView().getVocabularyRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; the only difference from the unselected adapter is the last
        // argument (0 here, 1 there).
        mSelectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getVocabularyRecyclerView().setAdapter(mSelectedVocabularyAdapter);
        mSelectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedVocabularyAdapter.remove(position);
            }
        });

        // Not attached to the RecyclerView here; initVocabularyDialog shows it in the bottom
        // sheet.
        mUnselectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 1);
        mUnselectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read by position and added before it is removed, so the read happens
                // while the position is still valid; moving the last item closes the bottom sheet.
                mSelectedVocabularyAdapter.addData(mUnselectedVocabularyAdapter.getData().get(position));
                mUnselectedVocabularyAdapter.remove(position);
                if (mUnselectedVocabularyAdapter.getData().size() == 0)
                    DialogUtils.hideBottomSheetDialog();
            }
        });
    }

    @Override
    public void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabulary) {
        // Drops entries from the incoming list (the caller's own list is changed) whose name
        // matches a tag that is already selected, comparing names rather than objects.
        for (int i = 0; i < mSelectedVocabularyAdapter.getData().size(); i++) {
            for (int j = 0; j < vocabulary.size(); j++) {
                if (mSelectedVocabularyAdapter.getData().get(i).name.equals(vocabulary.get(j).name)) {
                    vocabulary.remove(j);
                }
            }
        }
        // If candidates remain, they replace the unselected adapter's data and the dialog opens;
        // if none remain, only a toast is shown.
        if (vocabulary.size() != 0) {
            mUnselectedVocabularyAdapter.replaceData(vocabulary);
            DialogUtils.showVocabularyDialog(mContext, mUnselectedVocabularyAdapter);
        } else {
            ToastUtils.showShortToast(mContext.getString(R.string.txt_error_label_to));
        }
    }

    @Override
    public void uploadTitleImg(String base64Bitmap) {
        String api = "https://www.upload-host.example/imagebase64upload.svl";
        String authKey = Account.getAuthKey(mContext);
        // The callback parses the response JSON with Gson, and only a state of "SUCCESS" stores
        // the url into titleImg; any other state leaves titleImg unchanged and tells the view
        // nothing.
        AccountHelper.uploadBase64Img(api, authKey, base64Bitmap, new DataSource.Callback<String>() {
            @Override
            public void onDataLoaded(String jsonString) {
                ImgBase64RspModel imgBase64RspModel = new Gson().fromJson(jsonString, ImgBase64RspModel.class);
                if (imgBase64RspModel.state.equals("SUCCESS")) {
                    titleImg = imgBase64RspModel.url;
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void upLoadResInit(String fileSize) {
        // Initialises a "media" upload of the given size; on success the file URL is kept as
        // mediaPath for submitVideoInfo, and the view gets the whole token model.
        AccountHelper.upLoadResInit(mContext, "media", fileSize, Account.getAuthKey(mContext), new DataSource.Callback<UptokenRspModel>() {
            @Override
            public void onDataLoaded(UptokenRspModel uptokenRspModel) {
                mediaPath = uptokenRspModel.param.fileUrl;
                getView().upLoadResInitSuccess(uptokenRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void uploadVideo(String upKey, String token) {
        // The dialog runs from 0 to 100 and Back cannot cancel it; progress() maps upload
        // fractions onto this range.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置水平进度条
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.setCancelable(false);//设置是否可以通过点击Back键取消
        mProgressDialog.setMessage(mContext.getString(R.string.upload_video_dialog_title));
        mProgressDialog.show();
        Configuration config = null;
        try {
            // Chunks are 512 * 1024 = 524,288 bytes, and resume records are kept through a
            // FileRecorder in the video's parent directory.
            config = new Configuration.Builder()
                    .threshold(upKey)
                    .context(mContext)
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .connectTimeout(10)           // 链接超时
                    .responseTimeout(10)            // 服务器响应超时
                    .dataBaseName("wjt_upload.db")        // 保存断点续传的数据库名
                    .recorder(new FileRecorder(selectedVideo.getParent()))  // 上传记录保存路径
                    .build();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        UploadManager uploadManager = new UploadManager(config);
        // Passing this as the progress handler routes upload progress to progress(key, percent).
        UploadOptions options = new UploadOptions(null, null, this, null);
        options.uploadMode = UploadMode.Auto;
        LogUtils.d("doUploadVideo()--->", selectedVideo.getName());
        // The storage key is the file's name. On success the view is told and the dialog stays
        // open until submitVideoInfo finishes; on failure a long toast is shown and the dialog is
        // dismissed.
        uploadManager.put(selectedVideo.getName(), selectedVideo, token, new UpCompletionHandler() {
            @Override
            public void completion(String key, ResponseInfo info, JSONObject jsonObject) {
                LogUtils.e("debug-------->", "Main: " + key + " " + info.error);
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
        // Cleared first so repeated submits do not pile up tags from earlier calls.
        labelList.clear();
        labelList.addAll(mSelectedVocabularyAdapter.getData());

        // Every name is followed by a comma, e.g. tags "a" and "b" give "a,b,"; no selected tags
        // give an empty string.
        StringBuilder tagStringBuilder = new StringBuilder();
        for (int i = 0; i < labelList.size(); i++) {
            tagStringBuilder.append(labelList.get(i).name);
            tagStringBuilder.append(",");
        }
        tags = tagStringBuilder.toString();
        LogUtils.d("标签值--->", tagStringBuilder.toString());
        // Both outcomes dismiss the dialog created in uploadVideo, so uploadVideo must have run
        // before this.
        AccountHelper.submitVideoInfo(mContext, titleImg, title, desc, mediaPath, tags, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void aVoid) {
                mProgressDialog.dismiss();
                getView().submitVideoInfoSuccess();
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                mProgressDialog.dismiss();
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void progress(String key, double percent) {
        // Scales by 100 and truncates, e.g. 0.4567 becomes 45, which fits the dialog max of 100.
        mProgressDialog.setProgress((int) (percent * 100));
    }

    @Override
    public void onSelectSuccess(LocalMedia media) {
        // A null result leaves the screen and selectedVideo unchanged.
        if (media == null) {
            return;
        }
        // Swaps the add placeholder for the thumbnail and the preview control.
        getView().getAddVideoView().setVisibility(View.GONE);
        getView().getVideoThumbView().setVisibility(View.VISIBLE);
        getView().getPreviewVideoView().setVisibility(View.VISIBLE);
        selectedVideo = new File(media.getPath());
        // Cuts the last four characters, e.g. "clip.mp4" shows "clip"; this matches a dot plus a
        // three-letter extension.
        getView().getVideoNameView().setText(selectedVideo.getName().substring(0, selectedVideo.getName().length() - 4));
        LogUtils.d("onSelectSuccess--->", selectedVideo.getName() + "---" + media.getPath());
        // Glide decodes a bitmap from the video file; once it is ready it becomes the thumbnail,
        // and a new thread does the base64 encoding and upload so that work stays off Glide's
        // callback thread.
        Glide.with(mContext).load(selectedVideo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                getView().getVideoThumbView().setImageBitmap(resource);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String base64Bitmap = BitmapUtil.bitmapToBase64(resource);
                        uploadTitleImg(base64Bitmap);
                    }
                }.start();
            }
        });
    }

    /**
     * Empty; only the single-item overload above updates state.
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> medias) {

    }
}
