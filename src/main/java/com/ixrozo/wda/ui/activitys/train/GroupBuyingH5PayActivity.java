package com.ixrozo.wda.ui.activitys.train;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;

public class GroupBuyingH5PayActivity extends BaseActivity {
    @BindView(R.id.web_progress)
    ProgressBar mWebProgress;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Methods exposed to page scripts as window.App; WebView calls them on its own background
     * thread rather than the UI thread, which is why mPageUrl is volatile.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public String getString() {
            // The auth key is returned only while the current page has the same scheme, host and
            // port as the start URL; any other page gets an empty string.
            if (!isDefaultOrigin(mPageUrl)) {
                return "";
            }
            return Account.getAuthKey(GroupBuyingH5PayActivity.this);
        }

        @JavascriptInterface
        public String getVipType() {
            // Concatenating with an empty string turns the int into its decimal text, so a VIP
            // type of 0 reaches the page as "0".
            return mVipType + "";
        }

        @JavascriptInterface
        public String getCourseId() {
            return mCourseId + "";
        }
    }

    /**
     * Intent extra keys shared by actionStart and initArgs; the two must stay in step or the
     * extras read back as null or 0.
     */
    private static String TAG_TITLE = "title";
    private static String TAG_URL = "url";
    private static String TAG_COURSE_ID = "courseId";
    private static String TAG_VIP_TYPE = "vipType";

    private String mDefaultLoadUrl;
    private String mDefaultTitle;
    private int mCourseId;
    private int mVipType;
    /**
     * Written on the UI thread by onPageStarted and read by the bridge on the WebView thread, so
     * volatile makes the latest URL visible there.
     */
    private volatile String mPageUrl;

    /**
     * Compares only origin parts, not path or query, so a different path on the start URL's site
     * still passes. Uri.getPort gives -1 when no port is written, so an explicit port 443 against
     * an implicit one compares 443 with -1 and fails.
     */
    private boolean isDefaultOrigin(String url) {
        if (url == null || mDefaultLoadUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(mDefaultLoadUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    public static void actionStart(Context context, String title, String url,
                                   int courseId, int vipType) {
        Intent intent = new Intent(context, GroupBuyingH5PayActivity.class);
        intent.putExtra(TAG_TITLE, title);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_COURSE_ID, courseId);
        intent.putExtra(TAG_VIP_TYPE, vipType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_buying_h5_pay;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mDefaultLoadUrl = bundle.getString(TAG_URL);
        mDefaultTitle = bundle.getString(TAG_TITLE);
        // getInt falls back to 0 when the extra is absent.
        mCourseId = bundle.getInt(TAG_COURSE_ID);
        mVipType = bundle.getInt(TAG_VIP_TYPE);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolbarTitle.setText(mDefaultTitle);
        //进度条
        mWebProgress.setMax(100);
        //WebView清理
        initWebView();
        // The bridge and JavaScript must be set up before loadUrl, because an added JavaScript
        // interface only takes effect on the next page load.
        initWebViewHelper();
        // 请求数据
        mWebView.loadUrl(mDefaultLoadUrl);
    }


    /**
     * Web相关
     */

    private void initWebView() {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.requestFocusFromTouch();
        // Registered under the name "App", which is what page scripts must use to reach the
        // bridge.
        mWebView.addJavascriptInterface(new WebAppInterface(), "App");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewHelper() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after handing the URL to an ACTION_VIEW intent stops the WebView
                // from trying to load this scheme itself; when no app can open it, startActivity
                // throws and a short toast is shown instead.
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShortToast("未安装微信，无法支付");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This URL is what getString checks, so it must be updated before the page's
                // scripts can call the bridge.
                mPageUrl = url;
                mWebProgress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
                LogUtils.e("onPageStarted--->", url);
                // New bridge instances are created here only to read the shared activity fields
                // for logging.
                LogUtils.e("getVipType--->", new WebAppInterface().getVipType() + "");
                LogUtils.e("getCourseId--->", new WebAppInterface().getCourseId() + "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebProgress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
                LogUtils.d("onPageFinished--->", url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes WebView abort any load that has a certificate error rather than
                // continue.
                handler.cancel();
                LogUtils.e("onReceivedSslError--->", error.getPrimaryError() + "");
                super.onReceivedSslError(view, handler, error);
            }


        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress as 0 to 100, which matches the setMax(100) call in
                // initWidget.
                mWebProgress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This is an exact string match, so the caller's title is kept only on the start
                // URL itself; a redirect or an added query shows the page's own title.
                if (!view.getUrl().equals(mDefaultLoadUrl)) {
                    mToolbarTitle.setText(title);
                } else {
                    mToolbarTitle.setText(mDefaultTitle);
                }
                super.onReceivedTitle(view, title);
            }
        });
    }
}
