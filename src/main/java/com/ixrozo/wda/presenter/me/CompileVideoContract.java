package com.ixrozo.wda.presenter.me;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.model.api.video.VideoRspModel;

import java.io.File;
import java.util.List;

/**
 * Describe - 编辑视频契约类
 **/
public interface CompileVideoContract {
    /**
     * Actions for editing an uploaded video. They load its details, pick and upload a cover,
     * choose vocabulary tags, and resubmit the title, description and tags.
     */
    interface Presenter extends BaseContract.Presenter {

        /**
         * 获取视频信息
         *
         * @param verId            视频版本ID
         * @param page             页码
         * @param repPage          评论的子评论页码
         * @param return_recommend 是否返回推荐视频
         */
        void getVideoDetail(final int verId, int page, int repPage, String return_recommend);

        /**
         * 初始化图片选择器配置
         */
        void initPictureSelector();

        /**
         * 开始新建上传封面图片
         */
        void selectCover();

        /**
         * 检查输入内容是否为空
         *
         * @param title val
         * @param desc  val
         */
        void checkInputEmpty(String title, String desc);

        /**
         * 获取词汇
         */
        void getVocabulary();

        /**
         * 初始化适配器
         */
        void initVocabularyAdapter();

        /**
         * 初始化弹出词汇选择窗口内容
         *
         * @param vocabularies data
         */
        void initVocabularyDialog(List<VocabularyRspModel.ListBean> vocabularies);

        /**
         * 创建当前视频词汇适配器
         *
         * @param uploadedTags data
         */
        void initUploadedVocabulary(List<String> uploadedTags);

        /**
         * 获取Token
         *
         * @param imgFile 上传图片文件
         */
        void upLoadResInit(File imgFile);

        /**
         * 上传封面图片
         *
         * @param postUrl  token
         * @param imgFile 上传图片文件
         */
        void uploadTitleImage(String postUrl, File imgFile);

        /**
         * 修改视频信息
         *
         * @param verId 视频ID
         */
        void afreshSubmitInfo(int verId);
    }

    /**
     * The presenter installs its tag adapters directly on the RecyclerViews returned here. These
     * views must therefore exist before initVocabularyAdapter is called.
     */
    interface View extends BaseContract.View<Presenter> {

        /**
         * 检查输入内容通过
         */
        void checkInputSuccess();

        /**
         * 获取视频信息
         * @param rspObject data
         */
        void getVideoDetailSuccess(VideoRspModel rspObject);

        /**
         * 拿到词汇数据
         *
         * @param vocabularies 词汇集合
         */
        void getVocabularySuccess(List<VocabularyRspModel.ListBean> vocabularies);

        /**
         * @return 当前视频词汇RecyclerView
         */
        RecyclerView getUploadedVocabularyRecyclerView();

        /**
         * @return 当前视频词汇标题
         */
        TextView getUploadedVocabularyTitleView();

        /**
         * @return 词汇RecyclerView
         */
        RecyclerView getVocabularyRecyclerView();

        /**
         * 拿到Token
         *
         * @param postUrl  token
         * @param imgFile 上传图片文件
         */
        void upLoadResInitSuccess(String postUrl, File imgFile);

        /**
         * 提交成功
         */
        void afreshSubmitInfoSuccess();

        /**
         * The presenter loads the compressed preview of a newly picked cover into this view.
         */
        ImageView getImgVideoCoverView();

        /**
         * Receives the compressed image file of the picked cover. It is only called when the
         * picker marks the result as compressed.
         */
        void selectCoverSuccess(File file);
    }
}
