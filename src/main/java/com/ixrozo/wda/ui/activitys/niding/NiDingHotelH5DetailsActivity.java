package com.ixrozo.wda.ui.activitys.niding;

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

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.ui.R;

public class NiDingHotelH5DetailsActivity extends BaseActivity {

    /**
     * These keys are shared by actionStart and initArgs, and both sides must use the same strings
     * or getString reads back null.
     */
    private static String TAG_TITLE = "title";
    private static String TAG_LOAD_URL = "loadUrl";

    ProgressBar mWebProgress;
    WebView mWebView;

    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast. It starts
     * at 0, so the first back press with no web history always shows the toast.
     */
    private long exitTime;
    private String mDefaultTitle;
    private String mDefaultLoadUrl;

    /**
     * Puts the title and URL under TAG_TITLE and TAG_LOAD_URL and starts this screen with an
     * explicit intent.
     */
    public static void actionStart(Context context, String title, String loadUrl) {
        Intent starter = new Intent(context, NiDingHotelH5DetailsActivity.class);
        starter.putExtra(TAG_TITLE, title);
        starter.putExtra(TAG_LOAD_URL, loadUrl);
        context.startActivity(starter);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getString returns null for a missing key, so a caller that skips actionStart leaves both
        // fields null.
        mDefaultTitle = bundle.getString(TAG_TITLE);
        mDefaultLoadUrl = bundle.getString(TAG_LOAD_URL);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // onProgressChanged reports 0 to 100, so a max of 100 makes the bar full exactly when the
        // load completes.
        mWebProgress.setMax(100);
        initWebView();
        initWebViewHelper();
        // The load comes after all settings and clients are in place, so the first page already
        // has JavaScript enabled, the bridge registered and its links routed.
        mWebView.loadUrl(mDefaultLoadUrl);
    }

    private void initWebView() {
        // Wipes history, cache and saved form data before any load; the true argument also removes
        // the cache files on disk.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocusFromTouch();

        // Page scripts see this object as window.wjtApp and can call wjtApp.finishActivity() to
        // close the screen.
        mWebView.addJavascriptInterface(new H5CallWjtAppInterface(), "wjtApp");
    }

    private void initWebViewHelper() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be enabled for the page scripts and the wjtApp bridge to run at all.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms it out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL itself. All other schemes fall
            // through to the default, which returns false, so the WebView loads them.
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    NiDingHotelH5DetailsActivity.this.startActivity(intent);
                    return true;
                } else if (url.startsWith("tel:")) {
                    // With ACTION_VIEW a tel: link opens the dialer with the number filled in; it
                    // does not place the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mWebProgress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
                LogUtils.e("onPageStarted--->", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebProgress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
                LogUtils.d("onPageFinished--->", url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Logs the primary error code, then leaves the outcome to the default handling.
                LogUtils.e("onReceivedSslError--->", error.getPrimaryError() + "");
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mWebProgress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first, so the close logic below runs only on the first page
        // loaded.
        if (mWebView.canGoBack()) mWebView.goBack();
        else {
            // Worked example: with exitTime at 0, a press at 10000 ms gives 10000 > 2000, so the
            // toast shows and exitTime becomes 10000. A second press at 11500 gives 1500, so the
            // screen finishes. A press at 12500 instead shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast("再按一次退出当前界面");
                exitTime = System.currentTimeMillis();
            } else finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_niding_hotel_h5_details;
    }

    public class H5CallWjtAppInterface {
        @JavascriptInterface
        public void finishActivity() {
            finish();
        }
    }
}
