/*
 * Shows the app version and a set of rows for checking updates, rating, recommending, the official
 * website and an about page. Every row except update is passed straight to the presenter. The
 * update row opens a progress dialog and asks the presenter to check; checkUpdateSuccess closes
 * the dialog and then either starts DownloadService or shows a toast. The service is bound in
 * initWidget and unbound in onDestroy, and the isBind flag ties those two steps together.
 */
package com.ixrozo.wda.ui.activitys.set;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;
import com.ixrozo.wda.presenter.set.AboutWjtContract;
import com.ixrozo.wda.presenter.set.AboutWjtPresenter;
import com.ixrozo.wda.ui.R;

/**
 * Each row click goes to the presenter; the screen binds DownloadService and a successful
 * update check starts it.
 */
public class AboutWjtActivity extends PresenterActivity<AboutWjtContract.Presenter>
        implements AboutWjtContract.View, View.OnClickListener {

    @BindView(R.id.txt_version_num) TextView mVersionNum;
    @BindView(R.id.txt_update) TextView mUpdate;
    @BindView(R.id.txt_grade) TextView mGrade;
    @BindView(R.id.txt_recommend_to_friend) TextView mRecommendToFriend;
    @BindView(R.id.txt_official_website) TextView mOfficialWebsite;
    @BindView(R.id.txt_about_us) TextView mAboutUs;


    /**
     * Null until onServiceConnected runs after the bind in initWidget.
     */
    private DownloadService.DownloadBinder mDownloadBinder;
    /**
     * Holds the result of bindService. onDestroy unbinds only when this is true, because unbinding
     * a connection that was never bound throws IllegalArgumentException.
     */
    private boolean isBind;
    /**
     * The cast requires DownloadService to return a DownloadBinder from onBind.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDownloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AboutWjtActivity.class));
    }

    @Override
    protected AboutWjtContract.Presenter initPresenter() {
        return new AboutWjtPresenter(this,this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Bound now, so the binder is there when the update dialog needs it.
        isBind = bindService(new Intent(this, DownloadService.class), mConnection, BIND_AUTO_CREATE);
        // For a version name of 1.2.0, this shows the about_current_version text followed by
        // "V1.2.0".
        mVersionNum.setText(getString(R.string.about_current_version) + "V" + AppUtils.getVersionName(this));
        // Underlines the website and about rows through their text paint, so they read as links.
        mOfficialWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOfficialWebsite.setText(getString(R.string.about_official_website));
        mAboutUs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAboutUs.setText(getString(R.string.about_on_the_platform));

        mUpdate.setOnClickListener(this);
        mOfficialWebsite.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mRecommendToFriend.setOnClickListener(this);
        mGrade.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_about_us:
                mPresenter.goAboutUs();
                break;
            case R.id.txt_grade:
                mPresenter.grade();
                break;
            case R.id.txt_official_website:
                mPresenter.goOfficialWebsite();
                break;
            case R.id.txt_recommend_to_friend:
                mPresenter.recommendToFriend();
                break;
            case R.id.txt_update:
                // The dialog opened here is closed in checkUpdateSuccess.
                showProgressDialog(false,getString(R.string.dialog_auto_update_msg));
                mPresenter.checkUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void checkUpdateSuccess(AutoUpdateRspModel data) {
        hideProgressDialog();
        // Only status 1 starts the download service; any other value just shows the
        // auto_update_no toast.
        if (data.status == 1) {
            // Starting the service as well as binding it lets it keep running after this screen
            // unbinds in onDestroy.
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);
            mPresenter.showAutoUpdateDialog(data, mDownloadBinder);
        } else {
            ToastUtils.showShortToast(getString(R.string.auto_update_no));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBind) {
            unbindService(mConnection);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_wjt;
    }
}
