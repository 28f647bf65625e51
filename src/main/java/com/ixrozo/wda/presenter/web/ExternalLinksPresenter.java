/*
 * Presenter that drives a WebView supplied by the view to show an external page: it clears the
 * WebView's old state, configures its settings, and installs clients that pass page start,
 * progress, title and finish events back to the view. Back presses first move back through the
 * WebView's history and, once that is empty, close the screen by a route that depends on how the
 * screen was opened. HTML5 fullscreen video is moved into a black overlay on the activity's decor
 * view. The fields customView, fullscreenContainer and customViewCallback are set together in
 * showCustomView and cleared together in hideCustomView. initWebView and initWebViewHelper should
 * run before loadWebUrl so the clients are attached before the first load.
 */
package com.ixrozo.wda.presenter.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

/**
 * 展示外链的网页Presenter
 */
public class ExternalLinksPresenter extends BasePresenter<ExternalLinksContract.View>
        implements ExternalLinksContract.Presenter {
    /**
     * One shared set of params makes the video view fill its holder and the holder fill the decor
     * view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a fullscreen video is shown; showCustomView and hideCustomView both test
     * it to decide whether to act.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * Kept so that hideCustomView can tell the WebView its custom view has been removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    public ExternalLinksPresenter(ExternalLinksContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initWebView() {
        // History, cache (true also removes disk files) and form data are cleared before anything
        // loads, so canGoBack starts false and onBackListener's history checks only see pages from
        // this screen.
        getView().getWebView().clearHistory();
        getView().getWebView().clearCache(true);
        getView().getWebView().clearFormData();
        getView().getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getView().getWebView().requestFocusFromTouch();
        // Downloads are not handled in the WebView; the listener passes them to another app.
        getView().getWebView().setDownloadListener(new WebviewDownloadListener());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWebViewHelper() {
        WebSettings settings = getView().getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setNeedInitialFocus(false);
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Because shouldOverrideUrlLoading returns the default result, followed links open inside
        // this WebView and not in an external browser.
        getView().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The view is told about the start before the default handling runs.
                getView().webPageStartLoad();
                super.onPageStarted(view, url, favicon);
                LogUtils.e("onPageStarted--->", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                getView().webPageFinished();
                super.onPageFinished(view, url);
                LogUtils.d("onPageFinished--->", url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.e("onReceivedSslError--->", "" + error.getPrimaryError());
                // 默认实现会取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

        // Connects video fullscreen, progress and title events to this presenter and the view.
        getView().getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // While a video loads, an empty FrameLayout that fills its parent is shown in
                // place of a progress indicator.
                FrameLayout frameLayout = new FrameLayout(mContext);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(params);
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and goes to the view unchanged.
                getView().webPageProgressChanged(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                getView().webReceivedTitle(view, title);
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 下载回调监听
     */
    private class WebviewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used; the user agent, MIME type and length are ignored, and an
            // ACTION_VIEW intent lets whichever app handles the URL take it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void loadWebUrl(String ExternalLinksUrl) {
        LogUtils.e("loadWebUrl--->", ExternalLinksUrl);
        getView().getWebView().loadUrl(ExternalLinksUrl);
    }

    @Override
    public void webRefresh() {
        getView().getWebView().reload();
    }

    @Override
    public void onBackListener() {
        // Both branches first go back through the history. With no history, a screen opened from
        // the home page starts MainActivity and then finishes; a video tour asks for confirmation
        // first; anything else just finishes.
        if (getView().isFromSP()) {
            if (getView().getWebView().canGoBack()) {
                getView().getWebView().goBack();
            } else {
                MainActivity.actionStart(mContext);
                getView().getExternalLinksActivity().finish();
            }
        } else {
            if (getView().getWebView().canGoBack()) {
                getView().getWebView().goBack();
            } else {
                if (getView().isVideoTour()) {
                    exitPanoramaWarn();
                } else {
                    getView().getExternalLinksActivity().finish();
                }
            }
        }
    }

    @Override
    public void exitPanoramaWarn() {
        // Choosing "是" finishes the activity; choosing "否" only dismisses the dialog, so the user
        // stays on the page.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提醒");
        builder.setMessage("确定要退出全景吗？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getView().getExternalLinksActivity().finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示全屏播放
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The new view is rejected at once by calling its callback, so no more than one
            // fullscreen view exists at a time.
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        View decorView = getView().getExternalLinksActivity().getWindow().getDecorView();
        FrameLayout activityDecorView = (FrameLayout) getView().getExternalLinksActivity().getWindow().getDecorView();
        // The holder has a black background and absorbs touches, so the page underneath gets no
        // taps while the video covers it.
        fullscreenContainer = new FullscreenHolder(mContext);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        activityDecorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // Save the custom view callback
        this.customViewCallback = callback;

    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // The status bar is restored and the holder removed before the fields are cleared; the
        // callback comes last, after this presenter's state is reset.
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getView().getExternalLinksActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // This callback is the one saved in showCustomView.
        customViewCallback.onCustomViewHidden();
        getView().getWebView().setVisibility(View.VISIBLE);
    }

    // Show or hide the status bar by setting fullscreen flag.
    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, only that bit changes: visible=true writes 0 and
        // clears it, and visible=false sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getView().getExternalLinksActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true uses up every touch event inside the holder.
            return true;
        }
    }
}
