package com.ixrozo.wda.presenter.web;

import android.app.Activity;
import android.webkit.WebView;

import com.ixrozo.wda.common.base.BaseContract;

/**
 * 展示外链的网页Contract
 */
public interface ExternalLinksContract {
    /**
     * View side of the external-link page. The presenter reaches the WebView and the hosting
     * Activity through it, and reports page loading events back to it.
     */
    interface View extends BaseContract.View<Presenter> {
        Activity getExternalLinksActivity();

        WebView getWebView();

        /**
         * 获得是否是从首页进入
         *
         * @return true从首页进入
         */
        boolean isFromSP();

        /**
         * 获得是否是点击的视频
         *
         * @return true点击的视频
         */
        boolean isVideoTour();

        //网页开始加载
        void webPageStartLoad();

        /**
         * 网页加载的进度变化回调
         *
         * @param newProgress 进度
         */
        void webPageProgressChanged(int newProgress);

        //网页加载完成
        void webPageFinished();

        /**
         * 当网页接收到网页标题的回调
         *
         * @param view  WebView
         * @param title 标题
         */
        void webReceivedTitle(WebView view, String title);
    }

    /**
     * Presenter side. Its back handling chooses between going back in the page history, confirming
     * the exit from a panorama, and closing the screen.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * 初始化WebView
         */
        void initWebView();

        /**
         * 配置WebView的相关辅助设置
         */
        void initWebViewHelper();

        /**
         * 初始化要加载的地址
         *
         * @param ExternalLinksUrl 要加载的地址
         */
        void loadWebUrl(String ExternalLinksUrl);

        //刷新网页
        void webRefresh();

        /**
         * 回退按钮的监听
         */
        void onBackListener();

        //退出全景
        void exitPanoramaWarn();
    }
}
