/*
 * Drives the main screen by loading navigation titles and update info through helper classes and
 * forwarding each result or error message to the view. The presenter itself is the callback for
 * the title request, while the update check uses an anonymous callback. When an update exists,
 * showAutoUpdateDialog binds DownloadService and shows a dialog whose confirm button passes the
 * download URL to the bound binder. destroy unbinds only if that bind happened, and back presses
 * use a two-second window on exitTime.
 */
package com.ixrozo.wda.presenter.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.ActivityCollector;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AutoUpdateHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.MainHelper;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class Main2Presenter extends BasePresenter<Main2Contract.View> implements
        Main2Contract.Presenter, DataSource.Callback<List<NaviTitleRspModel>> {

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    /**
     * Set asynchronously by mConnection once the service connects. It stays null until then, and
     * while null the update button does nothing.
     */
    private DownloadService.DownloadBinder mDownloadBinder;
    /**
     * Records that bindService was called, so destroy only unbinds a connection that was bound.
     */
    private boolean isRunDownloadService = false;
    /**
     * The same instance is passed to bindService and unbindService, since unbinding must use the
     * connection object that was bound.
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

    public Main2Presenter(Main2Contract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initPortrait() {
        // Logged-in users see their stored avatar loaded into the portrait view; everyone else
        // gets the default avatar drawable.
        if (Account.isLogin(mContext)) {
            ImgLoadUtil.displayImageNoAnim(Account.getAvatar(mContext), getView().getPortraitView(), 2);
        } else {
            getView().getPortraitView().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_default_avatar));
        }
    }

    @Override
    public void getNaviTitle() {
        // Results come back through this presenter's own onDataLoaded or onDataNotAvailable.
        start();
        MainHelper.getNaviTitle(mContext, this);
    }

    @Override
    public void checkUpdate() {
        // Uses an anonymous callback because the class already implements Callback for the
        // navigation title list type.
        AutoUpdateHelper.getCheckUpdate(mContext, new DataSource.Callback<AutoUpdateRspModel>() {
            @Override
            public void onDataLoaded(AutoUpdateRspModel autoUpdateRspModel) {
                getView().checkUpdateSuccess(autoUpdateRspModel);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                getView().showError(errorMsg);
            }
        });
    }

    @Override
    public void showAutoUpdateDialog(final AutoUpdateRspModel updateRspModel) {
        // Status 1 means a newer version exists. Any other status only clears the bind flag and
        // shows nothing.
        if (updateRspModel.status == 1) {       // 发现新版本
            // 启动并绑定服务
            Intent intent = new Intent(mContext, DownloadService.class);
            // Binding begins before the dialog appears because the connection completes
            // asynchronously. An update tap before onServiceConnected finds mDownloadBinder still
            // null.
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            isRunDownloadService = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.update_dialog, null);
            builder.setView(view);
            TextView updateContent = (TextView) view.findViewById(R.id.update_content);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.is_wifi_show);
            builder.setTitle(mContext.getString(R.string.auto_update_title));
            // Turns literal backslash-n pairs in the server text into real line breaks, so "fix
            // A\nfix B" with a literal backslash shows as two lines.
            updateContent.setText(updateRspModel.text.replace("\\n", "\n"));
            // The checkbox starts checked when the stored auto-update preference is true, and each
            // toggle writes the new state back to Account.
            if (Account.getAutoUpdate(mContext)) {
                checkBox.setChecked(true);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Account.putAutoUpdate(mContext, isChecked);
                    } else {
                        Account.putAutoUpdate(mContext, isChecked);
                    }
                }
            });
            builder.setPositiveButton(mContext.getString(R.string.auto_update_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDownloadBinder != null) {
                        // 服务已绑定成功，开始下载
                        mDownloadBinder.startDownload(updateRspModel.url);
                    }
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.auto_update_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {            // 已经是最新版本
            isRunDownloadService = false;
        }
    }

    @Override
    public void onBackPressed() {   // 提示退出应用
        // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second press closes
        // every collected activity. A press at 13000 ms after one at 10000 ms shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showShortToast(mContext.getString(R.string.toast_exit_msg));
            exitTime = System.currentTimeMillis();
        } else {
            ActivityCollector.finishAll();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unbinding a connection that was never bound makes Android throw, hence the flag check.
        if (isRunDownloadService) {
            mContext.unbindService(mConnection);
        }
    }

    @Override
    public void onDataLoaded(List<NaviTitleRspModel> models) {
        getView().getNaviTitleSuccess(models);
    }

    @Override
    public void onDataNotAvailable(String errorMsg) {
        getView().showError(errorMsg);
    }
}
