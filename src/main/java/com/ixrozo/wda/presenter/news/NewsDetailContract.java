package com.ixrozo.wda.presenter.news;

import android.webkit.WebView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.widget.banner.BannerView;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.news.NewsRspModel;

import java.util.List;

public interface NewsDetailContract {

    interface Presenter extends BaseContract.Presenter {

        /**
         * 获取新闻详情
         *
         * @param authKey
         * @param id      新闻的id
         */
        void getNews(String authKey, int id);

        /**
         * 获取新闻的评论
         *
         * @param type     评论类型
         * @param objectId 评论对象的id
         */
        void getComment(int type, int objectId);

        /**
         * 发表新闻的评论
         *
         * @param authKey
         * @param content
         * @param objectId 评论对象的id
         * @param type     评论类型
         */
        void commentNews(String authKey, String content, int objectId, int type);

        /**
         * 收藏资讯
         *
         * @param isCollect 收藏状态 0：未收藏  1：已收藏
         * @param authKey
         * @param objectId
         * @param type
         */
        void collectNews(int isCollect, String authKey, int objectId, int type);

        /**
         * 资讯详情的webview初始化
         *
         * @param webView
         */
        void initWebView(WebView webView);

        /**
         * 资讯详情的BannerView初始化
         *
         * @param bannerView
         * @param picInfos
         */
        void initBannerView(BannerView bannerView, List<NewsRspModel.PicInfosBean> picInfos);

    }

    interface View extends BaseContract.View<Presenter> {

        /**
         * 获取新闻详情成功
         *
         * @param data
         */
        void getNewsSuccess(NewsRspModel data);

        /**
         * 获取新闻的评论成功
         *
         * @param data
         */
        void getCommentSuccess(List<CommentRspModel> data);

        /**
         * 新闻评论成功
         */
        void commentNewsSuccess();

        /**
         * 资讯评论失败
         */
        void commentNewsError(String error);


        /**
         * 收藏资讯成功
         */
        void collectNewsSuccess();

        /**
         * 取消收藏资讯成功
         */
        void cancelCollectNewsSuccess();

    }

}
