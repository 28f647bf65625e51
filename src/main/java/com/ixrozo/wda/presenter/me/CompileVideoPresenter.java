/*
 * Drives the edit-video screen. It loads a video's details, checks the title and description, lets
 * the user pick a compressed cover image and upload it, keeps three tag lists, and submits the
 * edited info. checkInputEmpty stores title and desc. upLoadResInit hands a post URL to the view
 * together with the chosen file, and uploadTitleImage takes such a URL and file and stores the
 * returned image address. afreshSubmitInfo sends the stored title, desc and image address with a
 * comma-joined tag string. initPictureSelector must run before selectCover, and
 * initVocabularyAdapter before any method that touches the adapters.
 */
package com.ixrozo.wda.presenter.me;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.ixrozo.wda.adapter.UploadedVocabularyAdapter;
import com.ixrozo.wda.adapter.VocabularyAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.VideoHelper;
import com.ixrozo.wda.model.api.me.UploadPicturesRspModel;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.model.api.video.VideoRspModel;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Describe - 编辑视频具体内容
 **/
public class CompileVideoPresenter extends BasePresenter<CompileVideoContract.View>
        implements CompileVideoContract.Presenter, PictureConfig.OnSelectResultCallback {

    /**
     * Tags offered in the bottom-sheet picker. Tapping one moves it into the selected adapter. It
     * is never attached to a RecyclerView here; DialogUtils shows it instead.
     */
    private VocabularyAdapter mUnselectedVocabularyAdapter;
    /**
     * Tags picked in this session, shown in the vocabulary grid. Tapping one removes it. On submit
     * their names are appended after the uploaded tags.
     */
    private VocabularyAdapter mSelectedVocabularyAdapter;
    /**
     * Tag names, as plain strings, that the video already carries. Tapping one removes it, and
     * once the list is empty its title and grid are hidden.
     */
    private UploadedVocabularyAdapter mUploadedVocabularyAdapter;
    /**
     * Set only when an upload response arrives. Submission sends whatever it holds, so it is null
     * if no upload has finished.
     */
    private String mTitleImgUrl;
    /**
     * Together with desc, written only by checkInputEmpty and only when both values are non-empty.
     * afreshSubmitInfo reads both.
     */
    private String title;
    private String desc;

    /**
     * Built by initPictureSelector and read by selectCover, so it stays null until
     * initPictureSelector has run.
     */
    private FunctionOptions options;

    public CompileVideoPresenter(CompileVideoContract.View mView, Context mContext) {
        super(mView, mContext);
    }

    @Override
    public void getVideoDetail(int verId, int page, int repPage, String return_recommend) {
        start();
        // The URL is built from all four arguments, and the result or the error text goes straight
        // to the view.
        String detailUrl = ApiService.getVideoDetail(verId, page, repPage, return_recommend);
        VideoHelper.getVideoData(mContext, detailUrl, new DataSource.Callback<VideoRspModel>() {
            @Override
            public void onDataLoaded(VideoRspModel rspObject) {
                getView().getVideoDetailSuccess(rspObject);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void initPictureSelector() {
        // 图片类型、不显示相机、压缩、单选
        options = new FunctionOptions.Builder()
                .setType(1)
                .setShowCamera(false)
                .setCompress(true)
                .setSelectMode(2)
                .create();
    }

    @Override
    public void selectCover() {
        // Casts mContext to Activity, so the presenter must be built with an Activity context. The
        // picked image comes back through onSelectSuccess because this presenter is passed as the
        // callback.
        PictureConfig.getInstance().init(options).openPhoto((Activity) mContext, this);
    }

    @Override
    public void checkInputEmpty(String title, String desc) {
        // The title is checked first, so when both are empty only the title toast shows. Example:
        // title "A" and desc "" shows the desc toast, and the stored fields keep their previous
        // values.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_title));
        } else if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_dec));
        } else {
            this.title = title;
            this.desc = desc;
            getView().checkInputSuccess();
        }
    }

    @Override
    public void getVocabulary() {
        // Fetches the tag list with the current auth key and passes its list field to the view
        // unchanged.
        String url = ApiService.getVocabularyList(1, Account.getAuthKey(mContext));
        AccountHelper.getUploadVocabulary(mContext, url, new DataSource.Callback<VocabularyRspModel>() {
            @Override
            public void onDataLoaded(VocabularyRspModel rspObject) {
                getView().getVocabularySuccess(rspObject.list);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void initVocabularyAdapter() {
        // All three adapters start with no data in four-column grids. This method must run before
        // the dialog, upload and submit methods, because they dereference the adapters.
        getView().getUploadedVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        mUploadedVocabularyAdapter = new UploadedVocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getUploadedVocabularyRecyclerView().setAdapter(mUploadedVocabularyAdapter);
        mUploadedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mUploadedVocabularyAdapter.remove(position);
                // Hides the section once the last uploaded tag has been removed.
                if (mUploadedVocabularyAdapter.getData().size() == 0) {
                    getView().getUploadedVocabularyTitleView().setVisibility(View.GONE);
                    getView().getUploadedVocabularyRecyclerView().setVisibility(View.GONE);
                }
            }
        });

        getView().getVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        mSelectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getVocabularyRecyclerView().setAdapter(mSelectedVocabularyAdapter);
        mSelectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedVocabularyAdapter.remove(position);
            }
        });

        // Not bound to a RecyclerView here; initVocabularyDialog hands it to DialogUtils.
        mUnselectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 1);
        mUnselectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is added before it is removed, because remove(position) shifts the list
                // and get(position) would then return the next tag.
                mSelectedVocabularyAdapter.addData(mUnselectedVocabularyAdapter.getData().get(position));
                mUnselectedVocabularyAdapter.remove(position);
                // Closes the sheet once nothing is left to pick.
                if (mUnselectedVocabularyAdapter.getData().size() == 0) {
                    DialogUtils.hideBottomSheetDialog();
                }
            }
        });
    }

    @Override
    public void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabularies) {
        // Edits the caller's list in place. It drops entries whose name matches an uploaded tag
        // string or a selected tag's name. Example: uploaded ["sea"], selected [park] and incoming
        // [sea, park, hill] trace down to [hill].
        if (mUploadedVocabularyAdapter.getData().size() != 0) {
            for (int i = 0; i < mUploadedVocabularyAdapter.getData().size(); i++) {
                for (int j = 0; j < vocabularies.size(); j++) {
                    if (mUploadedVocabularyAdapter.getData().get(i).equals(vocabularies.get(j).name)) {
                        vocabularies.remove(j);
                    }
                }
            }
        }
        for (int i = 0; i < mSelectedVocabularyAdapter.getData().size(); i++) {
            for (int j = 0; j < vocabularies.size(); j++) {
                if (mSelectedVocabularyAdapter.getData().get(i).name.equals(vocabularies.get(j).name)) {
                    vocabularies.remove(j);
                }
            }
        }

        // If every tag is already used, a toast is shown instead of an empty dialog.
        if (vocabularies.size() != 0) {
            mUnselectedVocabularyAdapter.replaceData(vocabularies);
            DialogUtils.showVocabularyDialog(mContext, mUnselectedVocabularyAdapter);
        } else {
            ToastUtils.showShortToast(mContext.getString(R.string.txt_error_label_to));
        }
    }

    @Override
    public void initUploadedVocabulary(List<String> uploadedTags) {
        // Appends rather than replaces, so calling this twice lists each tag twice.
        mUploadedVocabularyAdapter.addData(uploadedTags);
    }

    @Override
    public void upLoadResInit(final File imgFile) {
        String authKey = Account.getAuthKey(mContext);
        // imgFile is final so that the callback can hand the same file to the view together with
        // the returned post URL.
        AccountHelper.upLoadResInit(mContext, "image", "", authKey, new DataSource.Callback<UptokenRspModel>() {
            @Override
            public void onDataLoaded(UptokenRspModel rspObject) {
                getView().upLoadResInitSuccess(rspObject.postUrl, imgFile);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void uploadTitleImage(String url, File file) {
        AccountHelper.uploadPictures(url, Account.getAuthKey(mContext), file, new DataSource.Callback<String>() {
            @Override
            public void onDataLoaded(String str) {
                // The response arrives as a raw JSON string and is parsed with Gson. Only the
                // first URL is kept, and the view is not told when the upload succeeds.
                UploadPicturesRspModel uploadPicturesRspModel = new Gson().fromJson(str, UploadPicturesRspModel.class);
                LogUtils.d("uploadImages---->", uploadPicturesRspModel.url.get(0));
                mTitleImgUrl = uploadPicturesRspModel.url.get(0);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void afreshSubmitInfo(int id) {
        // Despite its name, this builder collects both lists: uploaded strings first, then
        // selected names, each followed by a comma. Example: uploaded ["sea"] and selected [park]
        // give "sea,park,". With both lists empty it gives "".
        StringBuilder unselectedStringBuilder = new StringBuilder();
        if (mUploadedVocabularyAdapter.getData().size() != 0) {
            for (int i = 0; i < mUploadedVocabularyAdapter.getData().size(); i++) {
                unselectedStringBuilder.append(mUploadedVocabularyAdapter.getData().get(i));
                unselectedStringBuilder.append(",");
            }
        }

        if (mSelectedVocabularyAdapter.getData().size() != 0) {
            for (int i = 0; i < mSelectedVocabularyAdapter.getData().size(); i++) {
                unselectedStringBuilder.append(mSelectedVocabularyAdapter.getData().get(i).name);
                unselectedStringBuilder.append(",");
            }
        }

        AccountHelper.afreshSubmitVideoInfo(mContext, mTitleImgUrl, id, title, desc, unselectedStringBuilder.toString(), new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void rspObject) {
                getView().afreshSubmitInfoSuccess();
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void onSelectSuccess(LocalMedia media) {
        // Uncompressed results are ignored. Because the picker options turn compression on, the
        // cover view shows the compressed file, and the view receives a File for that path.
        if (!media.isCompressed()) {
            return;
        }
        ImgLoadUtil.getInstance().displayImage(media.getCompressPath(), getView().getImgVideoCoverView(), 0);
        getView().selectCoverSuccess(new File(media.getCompressPath()));
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> medias) {
    }
}
