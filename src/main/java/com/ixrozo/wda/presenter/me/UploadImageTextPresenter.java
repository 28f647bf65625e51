/*
 * Runs the image-and-text publishing screen. The presenter holds the picked pictures, receives the
 * picker's results and handles the grid's add, delete and preview clicks. Two tag adapters move
 * tags between a selected list shown on screen and an unselected list shown in a bottom sheet.
 * Publishing runs in this order: checkInputEmpty stores the channel, title and description.
 * upLoadResInit fetches a post URL and starts uploadImages, which uploads each picture and
 * collects its URL. submitImagesInfo joins the URLs and tags and sends them. Each server callback
 * checks getView() for null before using it.
 */
package com.ixrozo.wda.presenter.me;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.ixrozo.wda.adapter.GridImageAdapter;
import com.ixrozo.wda.adapter.VocabularyAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.recycler.FullyGridLayoutManager;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.UploadPicturesRspModel;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UploadImageTextPresenter extends BasePresenter<UploadImageTextContract.View> implements UploadImageTextContract.Presenter, GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener, PictureConfig.OnSelectResultCallback {
    /**
     * onSelectSuccess(List) replaces this reference, then passes the new list to the adapter
     * again.
     */
    private List<LocalMedia> selectMediaList = new ArrayList<>();
    /**
     * Filled by uploadImages in selection order and read by submitImagesInfo, which sends its
     * first entry as bigUrl.
     */
    private List<String> urllist = new ArrayList<>();
    private List<VocabularyRspModel.ListBean> VocabularyList = new ArrayList<>();
    private GridImageAdapter mAdapter;
    private VocabularyAdapter mSelectedVocabularyAdapter;
    private VocabularyAdapter mUnselectedVocabularyAdapter;
    /**
     * Built in initPictureSelector and reused whenever the add tile opens the album, so
     * initPictureSelector must run before any add click.
     */
    private FunctionOptions options;



    /**
     * checkInputEmpty sets these three together, only after its checks pass or the user confirms.
     */
    private int mChannel;
    private String mTitle;
    private String mDes;


    public UploadImageTextPresenter(UploadImageTextContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initPictureSelector() {
        options = new FunctionOptions.Builder()
                .setType(1)
                .setShowCamera(false)
                .setEnablePreview(true)
                .setSelectMode(1)
                .setCheckNumMode(true)
                .setEnablePreview(true)
                .create();

        FullyGridLayoutManager verticalManager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        getView().getImagesRecyclerView().setLayoutManager(verticalManager);

        mAdapter = new GridImageAdapter(mContext, this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setList(selectMediaList);
        // The grid accepts at most nine pictures.
        mAdapter.setSelectMax(9);
        getView().getImagesRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initVocabularyAdapter() {
        // Only the selected-tag adapter is attached to the screen's recycler view. The unselected
        // one is shown later in a bottom sheet by initVocabularyDialog. Both adapters start with
        // no data.
        getView().getVocabularyRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 4));
        getView().getVocabularyRecyclerView().setItemAnimator(new DefaultItemAnimator());
        mSelectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 0);
        getView().getVocabularyRecyclerView().setAdapter(mSelectedVocabularyAdapter);

        mSelectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A removed tag is not moved back to the unselected list. A later
                // initVocabularyDialog can offer it again if the list passed in contains it.
                mSelectedVocabularyAdapter.remove(position);
            }
        });

        mUnselectedVocabularyAdapter = new VocabularyAdapter(R.layout.item_vocabulary, null, 1);
        mUnselectedVocabularyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped tag into the selection, and closes the sheet once nothing is
                // left to pick.
                mSelectedVocabularyAdapter.addData(mUnselectedVocabularyAdapter.getData().get(position));
                mUnselectedVocabularyAdapter.remove(position);
                if (mUnselectedVocabularyAdapter.getData().size() == 0) {
                    DialogUtils.hideBottomSheetDialog();
                }
            }
        });
    }

    @Override
    public void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabularyList) {
//        设置过滤
        for (int i = 0; i < mSelectedVocabularyAdapter.getData().size(); i++) {
            // Removes, in place from the caller's list, tags whose names match a selected tag, so
            // the sheet offers only unselected ones.
            for (int j = 0; j < vocabularyList.size(); j++) {
                if (mSelectedVocabularyAdapter.getData().get(i).name.equals(vocabularyList.get(j).name)) {
                    vocabularyList.remove(j);
                }
            }
        }
        if (vocabularyList.size() != 0) {
            mUnselectedVocabularyAdapter.replaceData(vocabularyList);
            DialogUtils.showVocabularyDialog(mContext, mUnselectedVocabularyAdapter);
        } else {
            ToastUtils.showShortToast(mContext.getString(R.string.txt_error_label_to));
        }

    }

    @Override
    public void upLoadResInit() {
        // On success the view is told how many pictures will go up, then uploadImages starts with
        // the returned postUrl and the current selection.
        AccountHelper.upLoadResInit(mContext, "image", "", Account.getAuthKey(mContext), new DataSource.Callback<UptokenRspModel>() {
            @Override
            public void onDataLoaded(UptokenRspModel uptokenRspModel) {
                if (getView() != null) {
                    getView().upLoadResInitSuccess(selectMediaList.size());
                    uploadImages(uptokenRspModel.postUrl, selectMediaList);
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void uploadImages(String postUrl, List<LocalMedia> selectMedia) {
        urllist.clear();
        // Each URL goes to its picture's slot, so the list keeps the order of the selection.
        final String[] urls = new String[selectMedia.size()];
        // A one-element array gives the anonymous callbacks a shared counter they can increment.
        // It counts successful responses in arrival order, not by index.
        final int[] done = {0};
        List<File> files = new ArrayList<>();
        // Starts one upload per picture without waiting, so responses can return in any order;
        // index ties each callback to its own slot.
        for (int i = 0; i < selectMedia.size(); i++) {
            final int index = i;
            files.add(new File(selectMedia.get(i).getPath()));
            AccountHelper.uploadPictures(postUrl, Account.getAuthKey(mContext), new File(selectMedia.get(i).getPath()), new DataSource.Callback<String>() {
                @Override
                public void onDataLoaded(String string) {
                    Gson gson = new Gson();
                    UploadPicturesRspModel uploadPicturesRspModel = gson.fromJson(string, UploadPicturesRspModel.class);
                    // Only the first entry of the response's url list is used for this picture.
                    urls[index] = uploadPicturesRspModel.url.get(0);
                    LogUtils.d("uploadImages---->", uploadPicturesRspModel.url.get(0));
                    // Only the last successful response copies the whole array into urllist. For
                    // example, with three pictures answering in the order 2, 0, 1, done goes 1, 2,
                    // 3, and urllist is filled on the third answer, still ordered 0, 1, 2. A
                    // failed upload never increments done, so the copy then never happens.
                    if (++done[0] == urls.length) {
                        urllist.addAll(Arrays.asList(urls));
                    }
                    if (getView() != null) {
                        // Reports progress as successful uploads so far against the number
                        // selected, for example 2 of 3.
                        getView().uploadImagesSuccess(done[0], selectMedia.size());
                    }
                    if (selectMediaList.size() == urllist.size()) {
                        urllist.clear();
                    }
                }

                @Override
                public void onDataNotAvailable(String msg) {
                    if (getView() != null) {
                        getView().showError(msg);
                    }
                }
            });
        }
    }

    @Override
    public void submitImagesInfo() {
        // Each URL is followed by a comma, including the last one: URLs a and b give "a,b,".
        StringBuilder urlSb = new StringBuilder();
        for (int i = 0; i < urllist.size(); i++) {
            urlSb.append(urllist.get(i));
            urlSb.append(",");
        }

        // Takes the current selection, so a resubmit after a failed one sends each tag once.
        VocabularyList.clear();
        VocabularyList.addAll(mSelectedVocabularyAdapter.getData());

        // Tag names are joined the same way, and no tags gives an empty string.
        StringBuilder labelSb = new StringBuilder();
        for (int i = 0; i < VocabularyList.size(); i++) {
            labelSb.append(VocabularyList.get(i).name);
            labelSb.append(",");
        }
        // urllist must hold at least one URL here, or get(0) throws IndexOutOfBoundsException.
        String bigUrl = urllist.get(0);
        // An empty title or description falls back to the account nickname followed by a fixed
        // suffix.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = Account.getNickname(mContext) + "的作品";
        }
        if (TextUtils.isEmpty(mDes)) {
            mDes = Account.getNickname(mContext) + "的作品";
        }
        AccountHelper.submitImageTextInfo(mContext, mChannel, mTitle, mDes, bigUrl, urlSb.toString(), labelSb.toString(), new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void aVoid) {
                if (getView() != null) {
                    getView().submitImagesInfoSuccess();
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> resultList) {
        // A null result leaves the field null and the adapter on its previous list.
        selectMediaList = resultList;
        if (selectMediaList != null) {
            mAdapter.setList(selectMediaList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectSuccess(LocalMedia localMedia) {
        selectMediaList.add(localMedia);
        if (selectMediaList != null) {
            mAdapter.setList(selectMediaList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddPicClick(int type, int position) {
        // Other type values are ignored. Opening the album casts mContext to Activity, so the
        // presenter must be built with an Activity context.
        switch (type) {
            case 0:
                // 进入相册
                PictureConfig.getInstance().init(options).openPhoto((Activity) mContext, this);
                break;
            case 1:
                // 删除图片
                selectMediaList.remove(position);
                mAdapter.notifyItemRemoved(position);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // 预览图片
        PictureConfig.getInstance()
                .externalPicturePreview((Activity) mContext, position, selectMediaList);
    }

    @Override
    public void getVocabulary() {
        // Builds the request parameters through ApiService with the stored auth key, and passes
        // the returned tag list to getVocabularySuccess.
        final String params = ApiService.getVocabularyList(1, Account.getAuthKey(mContext));
        AccountHelper.getUploadVocabulary(mContext, params, new DataSource.Callback<VocabularyRspModel>() {
            @Override
            public void onDataLoaded(VocabularyRspModel vocabularyRspModel) {
                if (getView() != null) {
                    getView().getVocabularySuccess(vocabularyRspModel.list);
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void checkInputEmpty(String title, String des, int channel) {
        // There are three outcomes. With no pictures, a toast is shown and nothing is stored. With
        // an empty title or description, a dialog asks for confirmation, and the values are stored
        // and checkInputSuccess called only on the positive button. Otherwise the values are
        // stored and checkInputSuccess is called at once.
        if (selectMediaList.size() == 0) {
            ToastUtils.showShortToast(mContext.getString(R.string.error_photo));
        } else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提醒");
            builder.setMessage("未填写标题或描述，确定要发布吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mChannel = channel;
                    mTitle = title;
                    mDes = des;
                    getView().checkInputSuccess();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only closes the dialog, leaving any values stored by an earlier check
                    // unchanged.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            mChannel = channel;
            mTitle = title;
            mDes = des;
            getView().checkInputSuccess();
        }
    }


}
