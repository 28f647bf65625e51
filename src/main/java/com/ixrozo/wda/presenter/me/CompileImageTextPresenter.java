/*
 * Lets the user edit a published picture work. It loads the work's detail and shows the pictures
 * and tags already on it in lists where a tap removes an item. New local pictures come from the
 * picture selector, and further tags are picked in a bottom-sheet dialog. initArgs,
 * initPictureSelector and initAdapter must run before the data methods, because those read the
 * fields and adapters the init methods set. Submitting runs in order: checkInputEmpty stores title
 * and description, upLoadResInit starts one upload per new picture and collects the URLs in
 * urllist, and afreshSubmitInfo joins the kept and new pictures and tags into one request.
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
import com.ixrozo.wda.adapter.GridImageAdapter;
import com.ixrozo.wda.adapter.UploadedImgsAdapter;
import com.ixrozo.wda.adapter.UploadedVocabularyAdapter;
import com.ixrozo.wda.adapter.VocabularyAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.recycler.FullyGridLayoutManager;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.PicturesHelper;
import com.ixrozo.wda.model.api.me.UploadPicturesRspModel;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 图文作品编辑 Presenter. Keeps the work's uploaded pictures and tags (removable), adds new
 * local pictures and tags, uploads the new pictures and resubmits the work.
 */
public class CompileImageTextPresenter extends BasePresenter<CompileImageTextContract.View>
        implements CompileImageTextContract.Presenter, GridImageAdapter.onAddPicClickListener,
        GridImageAdapter.OnItemClickListener, PictureConfig.OnSelectResultCallback {

    /**
     * Set by initArgs. Content type 1 picks the news-detail request and channel 3 on submit; any
     * other value picks the picture-detail request and channel 1.
     */
    private int mId;
    private int mContentType;
    /**
     * Saved by checkInputEmpty only after every check passes, because afreshSubmitInfo takes no
     * arguments and reads them from here.
     */
    private String mTitle;
    private String mDesc;
    /**
     * Built once in initPictureSelector and passed to the selector each time the add cell is
     * tapped.
     */
    private FunctionOptions options;
    /**
     * New local pictures not yet uploaded. mAdapter holds this same list object, so a single-pick
     * result is appended here while a multi-pick result replaces the object, after which the
     * adapter must be pointed at it again.
     */
    private List<LocalMedia> selectMediaList = new ArrayList<>();
    /**
     * One slot per new picture, in upload start order. Each slot starts as null and is filled when
     * its upload finishes, so the order matches selectMediaList rather than finish order.
     */
    private List<String> urllist = new ArrayList<>();
    /**
     * Finished uploads in the current round; reset by upLoadResInit and reported to the view
     * against the total.
     */
    private int mUploadedCount;
    private GridImageAdapter mAdapter;
    /**
     * Pictures already on the work; any removed here are left out of the resubmitted paths.
     */
    private UploadedImgsAdapter mUploadedImgsAdapter;
    /**
     * Tags already on the work, held as plain strings; the two adapters below hold tag beans with
     * a name.
     */
    private UploadedVocabularyAdapter mUploadedVocabularyAdapter;
    /**
     * Tags added in this session; a tap drops one again.
     */
    private VocabularyAdapter mSelectedVocabularyAdapter;
    /**
     * Tags offered in the dialog; a tap moves one into mSelectedVocabularyAdapter.
     */
    private VocabularyAdapter mUnselectedVocabularyAdapter;

    public CompileImageTextPresenter(CompileImageTextContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initArgs(int id, int contentType) {
        mId = id;
        mContentType = contentType;
    }

    @Override
    public void initPictureSelector() {
        // The selector hides the camera and turns preview and check-number mode on. These options
        // are reused for every open in onAddPicClick.
        options = new FunctionOptions.Builder()
                .setType(1)
                .setShowCamera(false)
                .setEnablePreview(true)
                .setSelectMode(1)
                .setCheckNumMode(true)
                .create();
        getView().getImgsRecyclerView().setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        mAdapter = new GridImageAdapter(mContext, this);
        mAdapter.setOnItemClickListener(this);
        // The adapter shares selectMediaList itself, so changes made here show up after a notify
        // call.
        mAdapter.setList(selectMediaList);
        // The cap of nine is set on the new-picture grid; kept pictures sit in a separate adapter
        // and are not counted by it.
        mAdapter.setSelectMax(9);
        getView().getImgsRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initAdapter() {
        getView().getUploadedImgsRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        // Starts with no data; initUploadedImage fills it once the detail has loaded.
        mUploadedImgsAdapter = new UploadedImgsAdapter(R.layout.grid_image_adapter_item, null);
        getView().getUploadedImgsRecyclerView().setAdapter(mUploadedImgsAdapter);
        // A click on a child view of an item removes that picture. When the last one goes, the
        // title and list are hidden together.
        mUploadedImgsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mUploadedImgsAdapter.remove(position);
                if (mUploadedImgsAdapter.getData().size() == 0) {
                    getView().getUploadedImgsTitleView().setVisibility(View.GONE);
                    getView().getUploadedImgsRecyclerView().setVisibility(View.GONE);
                }
            }
        });

        getView().getUploadedVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        mUploadedVocabularyAdapter = new UploadedVocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getUploadedVocabularyRecyclerView().setAdapter(mUploadedVocabularyAdapter);
        // A removed tag is not resubmitted, and it is no longer filtered out in
        // initVocabularyDialog, so it can be picked again.
        mUploadedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mUploadedVocabularyAdapter.remove(position);
                if (mUploadedVocabularyAdapter.getData().size() == 0) {
                    getView().getUploadedVocabularyTitleView().setVisibility(View.GONE);
                    getView().getUploadedVocabularyRecyclerView().setVisibility(View.GONE);
                }
            }
        });

        getView().getVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        mSelectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getVocabularyRecyclerView().setAdapter(mSelectedVocabularyAdapter);
        // Removing a chosen tag frees it for the next dialog, because initVocabularyDialog filters
        // against what the lists hold at that moment.
        mSelectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedVocabularyAdapter.remove(position);
            }
        });

        // Not attached to any recycler view here; showVocabularyDialog receives it and shows it in
        // the bottom sheet.
        mUnselectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 1);
        mUnselectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adds the tag before removing it, because the remove call shifts positions and
                // the item at position would then be a different tag. The dialog closes once
                // nothing is left to pick.
                mSelectedVocabularyAdapter.addData(mUnselectedVocabularyAdapter.getData().get(position));
                mUnselectedVocabularyAdapter.remove(position);
                if (mUnselectedVocabularyAdapter.getData().size() == 0) {
                    DialogUtils.hideBottomSheetDialog();
                }
            }
        });
    }

    @Override
    public void getImageTextDetail(int id, String authKey) {
        start();
        // An image-text work (contentType 1) is read like a news article, a gallery like a picture set.
        String url = mContentType == 1 ? ApiService.getNewsDetail(id, authKey, DetailsUtil.initLanguage(mContext))
                : ApiService.getPictureDetail(id, authKey);
        // Both detail URLs go through the same helper and are parsed into PictureRspModel.
        PicturesHelper.getPictures(mContext, url, new DataSource.Callback<PictureRspModel>() {
            @Override
            public void onDataLoaded(PictureRspModel rspModel) {
                getView().getImageTextDetailSuccess(rspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void initUploadedImage(List<PictureRspModel.PicInfosBean> picInfos) {
        // With no pictures, the title and list are hidden instead of showing an empty grid.
        if (picInfos == null || picInfos.size() == 0) {
            getView().getUploadedImgsTitleView().setVisibility(View.GONE);
            getView().getUploadedImgsRecyclerView().setVisibility(View.GONE);
        } else {
            mUploadedImgsAdapter.addData(picInfos);
        }
    }

    @Override
    public void initUploadedVocabulary(List<String> tags) {
        // The tags are appended as given; this method never hides the tag section.
        mUploadedVocabularyAdapter.addData(tags);
    }

    @Override
    public void getVocabulary() {
        String url = ApiService.getVocabularyList(1, Account.getAuthKey(mContext));
        AccountHelper.getUploadVocabulary(mContext, url, new DataSource.Callback<VocabularyRspModel>() {
            @Override
            public void onDataLoaded(VocabularyRspModel rspObject) {
                // Only the list part of the response goes to the view.
                getView().getVocabularySuccess(rspObject.list);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    /**
     * Offers only the tags that are neither on the work nor selected yet.
     */
    @Override
    public void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabularies) {
        // Collects the names to exclude: the kept tags plus those already chosen. Example: kept
        // [a], chosen [b] and server [a, b, c] leaves [c].
        List<String> taken = new ArrayList<>(mUploadedVocabularyAdapter.getData());
        for (VocabularyRspModel.ListBean bean : mSelectedVocabularyAdapter.getData()) {
            taken.add(bean.name);
        }
        // Walks backwards, so removing index j does not shift items still to be checked. The
        // caller's list is changed in place.
        for (int j = vocabularies.size() - 1; j >= 0; j--) {
            if (taken.contains(vocabularies.get(j).name)) {
                vocabularies.remove(j);
            }
        }
        // The dialog opens only when something is left to pick; otherwise the error toast is shown
        // instead of an empty dialog.
        if (vocabularies.size() != 0) {
            mUnselectedVocabularyAdapter.replaceData(vocabularies);
            DialogUtils.showVocabularyDialog(mContext, mUnselectedVocabularyAdapter);
        } else {
            ToastUtils.showShortToast(mContext.getString(R.string.txt_error_label_to));
        }
    }

    @Override
    public void checkInputEmpty(String title, String desc) {
        // At least one picture must remain, kept or new: 0 kept + 0 new fails, while 0 kept + 2
        // new passes. The checks run in the order picture, title, description, and only the first
        // failure is reported.
        if (mUploadedImgsAdapter.getData().size() + selectMediaList.size() == 0) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_photo));
        } else if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_title));
        } else if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_video_dec));
        } else {
            mTitle = title;
            mDesc = desc;
            getView().checkInputSuccess();
        }
    }

    @Override
    public void upLoadResInit() {
        // Reset each round, so a second attempt does not append to the URLs of an earlier one.
        urllist.clear();
        mUploadedCount = 0;
        // Taken once, before any upload starts, so every progress report uses the same total.
        final int total = selectMediaList.size();
        // Nothing new to upload: the view submits at once on 0 / 0.
        if (total == 0) {
            getView().upLoadResInitSuccess(0);
            getView().uploadImagesSuccess(0, 0);
            return;
        }
        // Asks for an "image" upload endpoint. On success, every new picture is posted to the
        // returned postUrl, and all uploads are started without waiting for each other.
        AccountHelper.upLoadResInit(mContext, "image", "", Account.getAuthKey(mContext), new DataSource.Callback<UptokenRspModel>() {
            @Override
            public void onDataLoaded(UptokenRspModel uptokenRspModel) {
                // The view gets the total before any upload reports progress.
                getView().upLoadResInitSuccess(total);
                for (LocalMedia media : selectMediaList) {
                    uploadImage(uptokenRspModel.postUrl, new File(media.getPath()), total);
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }

    private void uploadImage(String postUrl, File file, final int total) {
        // Reserves this picture's slot while the loop runs in order. Example: three pictures take
        // slots 0, 1 and 2; if the second finishes first, it writes slot 1 and the count becomes
        // 1.
        final int index = urllist.size();
        urllist.add(null);
        AccountHelper.uploadPictures(postUrl, Account.getAuthKey(mContext), file, new DataSource.Callback<String>() {
            @Override
            public void onDataLoaded(String string) {
                // The response is JSON, and the first entry of its url list is taken as this
                // picture's address.
                urllist.set(index, new Gson().fromJson(string, UploadPicturesRspModel.class).url.get(0));
                mUploadedCount++;
                getView().uploadImagesSuccess(mUploadedCount, total);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                getView().showError(msg);
            }
        });
    }

    /**
     * Sends the kept and the new pictures, and the kept and the new tags, each joined with a
     * trailing comma; the first picture is the cover.
     */
    @Override
    public void afreshSubmitInfo() {
        // Kept pictures come first, then new ones in selection order. paths.get(0), the cover, is
        // the first kept picture, or the first new one when none is kept; checkInputEmpty
        // guarantees one exists.
        List<String> paths = new ArrayList<>();
        for (PictureRspModel.PicInfosBean bean : mUploadedImgsAdapter.getData()) {
            paths.add(bean.path);
        }
        paths.addAll(urllist);
        StringBuilder pathSb = new StringBuilder();
        for (String path : paths) {
            // Example: [a, b] gives "a,b,". Tags are joined the same way, kept ones before new
            // ones.
            pathSb.append(path).append(",");
        }
        StringBuilder tagSb = new StringBuilder();
        for (String tag : mUploadedVocabularyAdapter.getData()) {
            tagSb.append(tag).append(",");
        }
        for (VocabularyRspModel.ListBean bean : mSelectedVocabularyAdapter.getData()) {
            tagSb.append(bean.name).append(",");
        }
        // An image-text work (contentType 1) is posted on channel 3, a picture set (3) on channel 1.
        AccountHelper.afreshSubmitImageTextInfo(mContext, mId, mContentType == 1 ? 3 : 1, mContentType, mTitle, mDesc,
                paths.get(0), pathSb.toString(), tagSb.toString(), new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void aVoid) {
                        // The result carries no data; success is only signalled to the view.
                        getView().afreshSubmitInfoSuccess();
                    }

                    @Override
                    public void onDataNotAvailable(String msg) {
                        getView().showError(msg);
                    }
                });
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> resultList) {
        if (resultList != null) {
            // A multi-pick result is the whole selection, so it replaces the list rather than
            // merging, and the adapter is pointed at the new object. A null result keeps the old
            // selection.
            selectMediaList = resultList;
            mAdapter.setList(selectMediaList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectSuccess(LocalMedia localMedia) {
        // A single-pick result is appended to the list the adapter already holds, so a notify is
        // enough.
        selectMediaList.add(localMedia);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPicClick(int type, int position) {
        // Type 0 opens the photo picker with this presenter as the result callback. Any other type
        // removes the new picture at position.
        if (type == 0) {
            // The cast requires mContext to be an Activity.
            PictureConfig.getInstance().init(options).openPhoto((Activity) mContext, this);
        } else {
            selectMediaList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Previews only the new local pictures, starting at the tapped one.
        PictureConfig.getInstance().externalPicturePreview((Activity) mContext, position, selectMediaList);
    }
}
