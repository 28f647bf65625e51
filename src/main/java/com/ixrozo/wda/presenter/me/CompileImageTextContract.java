/*
 * Pairs a view and a presenter for editing an uploaded picture-and-text work. The view exposes its
 * title TextViews and RecyclerViews so the presenter can attach adapters and lists to them.
 * Results return through the success callbacks. For uploads, upLoadResInitSuccess reports the
 * total, and uploadImagesSuccess reports progress as done over total: with 3 new images it goes
 * 1/3, 2/3, 3/3.
 */
package com.ixrozo.wda.presenter.me;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;

import java.util.List;

/**
 * 描述： 图文作品编辑契约
 */
public interface CompileImageTextContract {
    interface View extends BaseContract.View<Presenter> {
        /**
         * Hands the presenter the view's own widgets, so the presenter builds and binds the image
         * and tag lists directly.
         */
        TextView getUploadedImgsTitleView();

        TextView getUploadedVocabularyTitleView();

        RecyclerView getVocabularyRecyclerView();

        RecyclerView getImgsRecyclerView();

        RecyclerView getUploadedImgsRecyclerView();

        RecyclerView getUploadedVocabularyRecyclerView();

        void getImageTextDetailSuccess(PictureRspModel rspModel);

        void getVocabularySuccess(List<VocabularyRspModel.ListBean> list);

        void checkInputSuccess();

        /**
         * Receives the number of new local images to upload.
         */
        void upLoadResInitSuccess(int total);

        /**
         * Called after each finished image (and once with 0 / 0 when there is none to upload).
         */
        void uploadImagesSuccess(int done, int total);

        void afreshSubmitInfoSuccess();
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * Receives the id of the work and its content type.
         */
        void initArgs(int id, int contentType);

        //初始化图片选择
        void initPictureSelector();

        //初始化已上传图片与标签的适配器
        void initAdapter();

        void getImageTextDetail(int id, String authKey);

        void initUploadedImage(List<PictureRspModel.PicInfosBean> picInfos);

        void initUploadedVocabulary(List<String> tags);

        void getVocabulary();

        void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabularies);

        /**
         * Takes the title and description to check; checkInputSuccess is the view callback for a
         * successful check.
         */
        void checkInputEmpty(String title, String desc);

        //初始化上传并上传新选的图片
        void upLoadResInit();

        //重新提交作品信息
        void afreshSubmitInfo();
    }
}
