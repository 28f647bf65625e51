/*
 * Handles the actions of an about screen: checking for an app update, showing a toast for help,
 * opening the store page, a share chooser and two web pages, and presenting an update dialog. An
 * update takes two steps. checkUpdate passes the server model to the view, and the view later
 * calls showAutoUpdateDialog with that model and a download binder. The dialog's single click
 * listener switches on the clicked view id. On Android 8.0 and above, it checks the
 * install-unknown-apps permission before starting the download.
 */
package com.ixrozo.wda.presenter.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.AutoUpdateDialog;
import com.ixrozo.wda.data.AutoUpdateHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;
import com.ixrozo.wda.ui.R;

public class AboutWjtPresenter extends BasePresenter<AboutWjtContract.View> implements AboutWjtContract.Presenter {
    /**
     * Kept in a field because the click listener created along with the dialog has to dismiss it.
     * Each call to showAutoUpdateDialog replaces it.
     */
    private AutoUpdateDialog autoUpdateDialog;

    public AboutWjtPresenter(AboutWjtContract.View view, Context context) {
        super(view, context);
    }

    /**
     * 检测更新
     */
    @Override
    public void checkUpdate() {
        // An anonymous callback is used here, so the result goes to checkUpdateSuccess or
        // showError, each guarded against a detached view.
        AutoUpdateHelper.getCheckUpdate(mContext, new DataSource.Callback<AutoUpdateRspModel>() {
            @Override
            public void onDataLoaded(AutoUpdateRspModel autoUpdateRspModel) {
                if (getView() != null) {
                    getView().checkUpdateSuccess(autoUpdateRspModel);
                }
            }

            @Override
            public void onDataNotAvailable(String s) {
                if (getView() != null) {
                    getView().showError(s);
                }
            }
        });
    }

    /**
     * 帮助反馈
     */
    @Override
    public void help() {
        ToastUtils.showShortToast(mContext.getString(R.string.txt_being_developed));
    }

    /**
     * 给我评分
     */
    @Override
    public void grade() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent, "请选择打开方式"));
    }

    /**
     * 邀请好友
     */
    @Override
    public void recommendToFriend() {
        // A plain-text send intent carrying the recommendation string. It is wrapped in a chooser
        // so the user picks the target app.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.recommend_to_friend));
        share_intent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(share_intent, mContext.getString(R.string.about_share)));
    }

    /**
     * 官网
     */
    @Override
    public void goOfficialWebsite() {
        // Both website methods open a fixed address in whatever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse("http://www.scenic-app.example/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * 关于我们
     */
    @Override
    public void goAboutUs() {
        Uri uri = Uri.parse("http://www.scenic-app.example/09.jhtml");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * 显示自动更新更新
     *
     * @param autoUpdateRspModel 返回模型
     * @param downloadBinder     下载服务
     */
    @Override
    public void showAutoUpdateDialog(final AutoUpdateRspModel autoUpdateRspModel, final DownloadService.DownloadBinder downloadBinder) {
        // The server text holds literal backslash-n pairs. replace turns each two-character
        // sequence into a real newline before display, so "a\nb" shows as two lines.
        String tipContent = autoUpdateRspModel.text.replace("\\n", "\n");
        // newVersionCode is passed through for the dialog to show. The listener below is shared by
        // the close icon, the later link and the update-now button.
        autoUpdateDialog = new AutoUpdateDialog(mContext, tipContent, autoUpdateRspModel.newVersionCode,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close and later both just dismiss the dialog. Any other id falls through
                        // the switch with no effect.
                        switch (v.getId()) {
                            case R.id.img_close_update://关闭更新
                                autoUpdateDialog.dismiss();
                                break;
                            case R.id.txt_update_later://暂不更新
                                autoUpdateDialog.dismiss();
                                break;
                            case R.id.btn_update_now://立即更新
                                /****************第一次是否允许安装应用程序开始******************/
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0 及以上需要允许安装未知应用
                                    boolean canInstallPackages = mContext.getPackageManager().canRequestPackageInstalls();
                                    // Without the permission, the update dialog stays open and a
                                    // non-cancelable prompt offers to open the settings page. No
                                    // download starts, so the user must press update again after
                                    // granting.
                                    if (!canInstallPackages) {
                                        new AlertDialog.Builder(mContext)
                                                .setTitle("安装未知应用权限未允许")
                                                .setMessage("是否允许示例应用安装应用更新？")
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dia, int which) {
                                                        dia.dismiss();
                                                    }
                                                })
                                                .setPositiveButton("立即允许", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dia, int which) {
                                                        AppUtils.startInstallPermissionSettingActivity(mContext);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                    } else {
                                        autoUpdateDialog.dismiss();
                                        // A null binder means no download can be requested. The
                                        // dialog still closes, but nothing is fetched.
                                        if (downloadBinder != null) {
                                            downloadBinder.startDownload(autoUpdateRspModel.url);
                                        }
                                    }
                                } else {//8.0 以下无需此权限
                                    autoUpdateDialog.dismiss();
                                    if (downloadBinder != null) {
                                        downloadBinder.startDownload(autoUpdateRspModel.url);
                                    }
                                }
                                /****************第一次是否允许安装应用程序结束******************/
                                break;
                        }
                    }
                });
        autoUpdateDialog.show();
    }
}
