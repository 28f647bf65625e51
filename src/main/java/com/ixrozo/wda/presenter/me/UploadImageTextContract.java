/*
 * Sets out the publishing of an image-and-text post. The view hands over its two recycler views
 * and receives callbacks for loaded tags, upload progress, submission and passed input checks. The
 * presenter's calls follow the publishing flow: set up the picture grid and the tag list, check
 * the input, get an upload target, upload the pictures, then submit the post with its URLs and
 * tags.
 */
package com.ixrozo.wda.presenter.me;

import android.support.v7.widget.RecyclerView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public interface UploadImageTextContract {
    interface View extends BaseContract.View<Presenter> {

        RecyclerView getImagesRecyclerView();

        RecyclerView getVocabularyRecyclerView();

        void getVocabularySuccess(List<VocabularyRspModel.ListBean> models);

        void upLoadResInitSuccess(int size);

        void uploadImagesSuccess(int urlSize, int selectMediaSize);

        void submitImagesInfoSuccess();

        void checkInputSuccess();
    }

    interface Presenter extends BaseContract.Presenter {
        //初始化图片选择
        void initPictureSelector();

        //初始化发布的热搜词库
        void initVocabularyAdapter();

        //初始化热搜词库dialog
        void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabularyList);

        //初始化上传
        void upLoadResInit();

        //上传图片
        void uploadImages(String postUrl, List<LocalMedia> selectMedia);

        //提交图片信息
        void submitImagesInfo();

        void getVocabulary();

        void checkInputEmpty(String text, String text1, int channel);
    }
}
