/*
 * Shows an external web page in a WebView under the app toolbar. WebView setup, loading, refresh
 * and back navigation are handed to the presenter, which reports page progress back through the
 * view callbacks. Four launch values set the URL, the default title and two flags. The refresh
 * flag turns pull-to-refresh on, and when it is false the page counts as a video tour whose URL
 * gets the account's auth key. From resume until stop the screen binds a timer service, and the
 * dwell time that service reports is logged on stop.
 */
package com.ixrozo.wda.ui.activitys.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ScenicSpotTimerService;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.presenter.web.ExternalLinksContract;
import com.ixrozo.wda.presenter.web.ExternalLinksPresenter;
import com.ixrozo.wda.ui.R;

/**
 * 外链的文章
 */
public class ExternalLinksActivity extends PresenterActivity<ExternalLinksContract.Presenter>
        implements ExternalLinksContract.View, SwipeRefreshLayout.OnRefreshListener {

    WebView mWebView;
    ProgressBar mWebProgress;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Extra keys shared by actionStart and initArgs; if the two drift apart, the strings read back
     * as null and the flags as false.
     */
    private static String TAG_TITLE = "title";
    private static String TAG_URL = "url";
    private static String TAG_IS_FROM_SP = "isFromSp";
    private static String TAG_IS_REFRESHING = "isRefreshing";
    private String mDefaultTitle, mDefaultLoadUrl;
    /**
     * isFromSP is only passed on to the presenter through isFromSP(); isRefreshing decides both
     * pull-to-refresh and video-tour mode.
     */
    private boolean isFromSP, isRefreshing;

    private Intent mTimerIntent;
    /**
     * Stays null until the service connects, so onStop logs a dwell time of 0 if the screen stops
     * before that.
     */
    private ScenicSpotTimerService.TimerServiceBinder mTimerServiceBinder;

    /**
     * The single way to open this screen; the four values become intent extras that initArgs reads
     * back. Example: isRefreshing false gives a screen without pull-to-refresh that loads the URL
     * with the auth key appended.
     */
    public static void actionStart(Context context, String title, String url,
                                   boolean isFromSP, boolean isRefreshing) {
        Intent intent = new Intent(context, ExternalLinksActivity.class);
        intent.putExtra(TAG_TITLE, title);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_IS_FROM_SP, isFromSP);
        intent.putExtra(TAG_IS_REFRESHING, isRefreshing);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_external_links;
    }

    @Override
    protected ExternalLinksContract.Presenter initPresenter() {
        return new ExternalLinksPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mDefaultLoadUrl = bundle.getString(TAG_URL);
        mDefaultTitle = bundle.getString(TAG_TITLE);
        isFromSP = bundle.getBoolean(TAG_IS_FROM_SP);
        isRefreshing = bundle.getBoolean(TAG_IS_REFRESHING);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        /**
         * 界面停留时长监听
         */
        mTimerIntent = new Intent(this, ScenicSpotTimerService.class);

        mToolbarTitle.setText(mDefaultTitle);

        // WebView setup and helper setup are requested from the presenter before any URL is
        // loaded.
        mPresenter.initWebView();
        mPresenter.initWebViewHelper();

        // Video-tour mode appends the key as a query string, so a URL like page.html loads as
        // page.html?authKey=<key>. mDefaultLoadUrl itself keeps the URL without the key, and that
        // plain value is what webReceivedTitle and the open-in-browser item use.
        if (isVideoTour()) {
            mPresenter.loadWebUrl(mDefaultLoadUrl + "?authKey=" + Account.getAuthKey(this));
        } else {
            mPresenter.loadWebUrl(mDefaultLoadUrl);
        }

        //限制最大值有效
        mWebProgress.setMax(100);

        // Pull-to-refresh is on only when the launch flag asked for it, which is exactly the case
        // that is not a video tour.
        mSwipeRefreshLayout.setEnabled(isRefreshing);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds on each resume and creates the service if needed; the binder arrives later through
        // mTimerConnection.
        bindService(mTimerIntent, mTimerConnection, BIND_AUTO_CREATE);
        LogUtils.e("onResume()", "注册界面停留时长监听，绑定服务");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds on stop and logs the dwell time read from the binder, or 0 if the service never
        // connected.
        unbindService(mTimerConnection);
        LogUtils.e("onStop()", "解除界面停留时长监听" +
                "，景区：景点：" + mDefaultTitle + "景区id：" + "驻留时间："
                + (mTimerServiceBinder == null ? 0 : mTimerServiceBinder.getDwellTime()) + "S 结束时间" + TimeUtils.getNowTimeString());
    }

    @Override
    public void webPageStartLoad() {
        mWebProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void webPageFinished() {
        mWebProgress.setVisibility(View.GONE);
        // Also ends a spinner that was started by pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void webPageProgressChanged(int progress) {
        // WebView progress runs from 0 to 100, which matches the maximum set in initWidget.
        mWebProgress.setProgress(progress);
    }

    @Override
    public void webReceivedTitle(WebView view, String title) {
        // Any page other than the launch URL shows its own title, and the launch URL keeps the
        // caller's title. Example: after following a link the toolbar shows that page's title, and
        // going back restores the default. In video-tour mode the loaded URL carries the key, so
        // it never equals the launch URL here.
        if (!view.getUrl().equals(mDefaultLoadUrl)) {
            mToolbarTitle.setText(title);
        } else {
            mToolbarTitle.setText(mDefaultTitle);
        }
    }

    //下拉刷新网页
    @Override
    public void onRefresh() {
        // The presenter reloads the page; webPageFinished stops the spinner afterwards.
        mPresenter.webRefresh();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity never finishes itself here; the presenter decides
        // what a back press does.
        mPresenter.onBackListener();
    }

    //对浏览器对象进行销毁  防止内存泄漏
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_external_links, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_open_in_browser) {
            // Opens the launch URL in an outside app through ACTION_VIEW, not the page currently
            // shown and without any auth key.
            Uri uri = Uri.parse(mDefaultLoadUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isVideoTour() {
        // Video-tour mode is inferred from the refresh flag alone: a screen opened without refresh
        // counts as a video tour.
        return !isRefreshing;
    }

    @Override
    public boolean isFromSP() {
        return isFromSP;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public Activity getExternalLinksActivity() {
        return this;
    }


    /**
     * 界面停留时长监听
     */
    private ServiceConnection mTimerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.e("onServiceConnected()", "界面停留时长监听启动");
            // Casts to the service's binder type so that onStop can read the dwell time from it.
            mTimerServiceBinder = (ScenicSpotTimerService.TimerServiceBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

}
