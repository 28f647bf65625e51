/*
 * Drives the main screen: it links a bottom navigation bar to a two-page ViewPager, checks for an
 * app update and offers a download through a bound DownloadService, fetches a hotel city list with
 * a signed request and saves it as a JSON file, and handles the double-press exit. Network results
 * come back through DataSource.Callback. Data goes to the matching view method and failure text
 * goes to showError. initBottomNavView must run before any tab is selected, because the listeners
 * it installs read the homePage and me items it stores. The service binding made in
 * showAutoUpdateDialog is released in destroy.
 */
package com.ixrozo.wda.presenter.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpHeaders;
import com.ixrozo.wda.common.autoupdate.DownloadService;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.ActivityCollector;
import com.ixrozo.wda.common.utils.AppBarLayoutOffsetChangedListener;
import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MD5;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.AutoUpdateDialog;
import com.ixrozo.wda.data.AutoUpdateHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.NiDingTravelHelper;
import com.ixrozo.wda.model.api.niding.NiDingHotelCityRspModel;
import com.ixrozo.wda.model.api.set.AutoUpdateRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.main.HomePageFragment;
import com.ixrozo.wda.ui.fragments.main.MeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter, AppBarLayoutOffsetChangedListener {

    /**
     * Menu items for the two real tabs, looked up in initBottomNavView; the selection listener
     * swaps their selected and unselected icons.
     */
    private MenuItem homePage;
    private MenuItem me;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime;
    /**
     * Set only in onServiceConnected and stays null until the DownloadService binding completes,
     * so the download button checks it before use.
     */
    private DownloadService.DownloadBinder mDownloadBinder;
    private AutoUpdateDialog autoUpdateDialog;
    /**
     * True once showAutoUpdateDialog has bound the service; destroy unbinds only when it is set.
     */
    private boolean isRunDownloadService = false;
    public MainPresenter(MainContract.View view, Context context) {
        super(view, context);

        //设置滚动监听
        HomePageFragment.setOffsetChangedListener(this);
    }

    @Override
    public void initBottomNavView() {

        //移除图标默认的自定义的着色，防止出现灰色，并移除切换动画
        getView().getBottomNavView().setItemIconTintList(null);
        getView().getBottomNavView().enableItemShiftingMode(false);
        getView().getBottomNavView().enableShiftingMode(false);
        getView().getBottomNavView().enableAnimation(false);

        //首页项和“我的”项
        homePage = getView().getBottomNavView().getMenu().findItem(R.id.item_home_page);
        // The home tab starts selected, so its icon is set to the selected drawable before any
        // click arrives.
        homePage.setIcon(R.drawable.ic_tab_home_page_selected);
        me = getView().getBottomNavView().getMenu().findItem(R.id.item_me);

        // Runs last because the listeners it installs use homePage and me, which must already be
        // assigned.
        setUpBottomNavViewWithViewPager();
    }

    private void setUpBottomNavViewWithViewPager() {

        //ViewPager抽象的Adapter实现
        BasePagerAdapter adapter = new BasePagerAdapter(getView().getMainActivity().getSupportFragmentManager());
        // The order of adding fixes the page mapping used below: page 0 is the home fragment, page
        // 1 the me fragment.
        adapter.addFragment(HomePageFragment.newInstance(), "");
        adapter.addFragment(MeFragment.newInstance(), "");
        //设置适配器
        getView().getViewPager().setAdapter(adapter);

        getView().getBottomNavView().setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Starts at -1 so the first selection always moves the pager; a repeat of the same tab
            // skips setCurrentItem.
            private int previousPosition = -1;

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int position = 0;
                switch (item.getItemId()) {
                    case R.id.item_home_page:
                        position = 0;
                        break;
                    case R.id.item_me:
                        position = 1;
                        break;
                    // The middle empty item cannot be chosen: returning false leaves the current
                    // selection and the pager as they are.
                    case R.id.item_empty:
                        return false;
                }
                if (previousPosition != position) {
                    // Passing false jumps to the page without the scroll animation.
                    getView().getViewPager().setCurrentItem(position, false);
                    previousPosition = position;
                }
                // Icons are swapped on every accepted selection, even a repeat, so the pair always
                // matches the chosen tab.
                switch (position) {
                    case 0:
                        homePage.setIcon(R.drawable.ic_tab_home_page_selected);
                        me.setIcon(R.drawable.ic_tab_me_unselected);
                        break;

                    case 1:
                        me.setIcon(R.drawable.ic_tab_me_selected);
                        homePage.setIcon(R.drawable.ic_tab_home_page_unselected);
                        break;
                }
                return true;
            }
        });

        //ViewPager的滑动监听，设置底部导航切换
        getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //此处ViewPager的position与界面的菜单不吻合
                //而是跳过了中间的Item项，用此对position变量赋值
                if (position >= 1) {
                    // Example: page 0 maps to menu index 0, and page 1 maps to menu index 2, past
                    // the empty item at index 1.
                    position += 1;
                }
                getView().getBottomNavView().setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void checkUpdate() {

        // The model is passed unchanged to checkUpdateSuccess; a failure passes its message to
        // showError.
        AutoUpdateHelper.getCheckUpdate(mContext, new DataSource.Callback<AutoUpdateRspModel>() {
            @Override
            public void onDataLoaded(AutoUpdateRspModel autoUpdateRspModel) {
                getView().checkUpdateSuccess(autoUpdateRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {

                getView().showError(strRes);
            }
        });
    }

    @Override
    public void showAutoUpdateDialog(final AutoUpdateRspModel updateRspModel) {

        // Only status 1 binds the service and shows the dialog; any other value just clears the
        // binding flag.
        if (updateRspModel.status == 1) {

            //绑定DownloadService
            Intent intent = new Intent(mContext, DownloadService.class);
            // Binding happens before the dialog appears, so the binder can connect while the user
            // reads it; BIND_AUTO_CREATE creates the service if it is not running.
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            isRunDownloadService = true;

            //更新日志换行为\n
            String newInfo = updateRspModel.text.replace("\\n", "\n");

            //弹出更新框
            autoUpdateDialog = new AutoUpdateDialog(mContext, newInfo, updateRspModel.newVersionCode,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        //点击立即下载
                                        case R.id.btn_update_now:
                                            // From Android 8.0 (O) installing packages needs the
                                            // user's permission, so the download starts there only
                                            // once canRequestPackageInstalls is true. Otherwise an
                                            // alert offers the settings screen and the update
                                            // dialog stays open for another try.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                if (!mContext.getPackageManager().canRequestPackageInstalls()) {
                                                    new AlertDialog.Builder(mContext)
                                                            .setTitle("安装未知应用权限未允许")
                                                            .setMessage("是否允许万景台安装应用更新？")
                                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .setPositiveButton("立即允许", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    AppUtils.startInstallPermissionSettingActivity(mContext);
                                                                }
                                                            })
                                                            .setCancelable(false)
                                                            .show();
                                                } else {
                                                    autoUpdateDialog.dismiss();
                                                    // If the binding has not connected yet, no download
                                                    // starts, but the dialog is still dismissed.
                                                    if (mDownloadBinder != null) {
                                                        mDownloadBinder.startDownload(updateRspModel.url);
                                                    }
                                                }
                                            } else {
                                                autoUpdateDialog.dismiss();
                                                if (mDownloadBinder != null) {
                                                    mDownloadBinder.startDownload(updateRspModel.url);
                                                }
                                            }

                                            break;

                                        //点击明日提醒和关闭按钮
                                        case R.id.txt_update_later:
                                        case R.id.img_close_update:
                                            // Both the later link and the close icon only dismiss;
                                            // nothing records the choice.
                                            autoUpdateDialog.dismiss();
                                            break;
                                    }
                                }
                            });

            autoUpdateDialog.show();

        } else {

            isRunDownloadService = false;
        }
    }

    @Override
    public void getNiDingHotelCity() {

        // Business parameters; the same object is signed as text and later nested as the data
        // field of the body.
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("cityversion", "1.0");
        jsonParams.put("type", 2);

        HttpHeaders headers = new HttpHeaders();
        // This one timestamp string goes into both the signature and the request body.
        String timestamp = String.valueOf(TimeUtils.string2Millis(TimeUtils.getNowTimeString()));
        LogUtils.d("时间戳-->", timestamp + "");

        String jsonStringParams = jsonParams.toString();
        //仅供参考
        LogUtils.d("Json字符串参数-->", jsonStringParams);
        StringBuilder stringBuilder = new StringBuilder();
        //字符串连接
        stringBuilder.append("YOUR_SOURCE_ID")
                .append("YOUR_PUBLIC_KEY")
                .append("YOUR_PRIVATE_KEY")
                .append(timestamp)
                .append("hotel_appcity")
                .append(jsonStringParams);
        // The Authorization value is the uppercase MD5 of source id, public key, private key,
        // timestamp, command name and JSON parameters, joined in that order with no separators.
        String md5StringBuilder = MD5.getMD5Encrypt(stringBuilder.toString()).toUpperCase();
        LogUtils.d("stringBuilder已加密-->", md5StringBuilder);
        //添加携带的授权鉴定信息
        headers.put("Authorization", md5StringBuilder);

        // The body repeats every signed part except the private key, which appears only inside the
        // hash.
        JSONObject jsonFullParams = new JSONObject();
        jsonFullParams.put("source", "YOUR_SOURCE_ID");
        jsonFullParams.put("pubkey", "YOUR_PUBLIC_KEY");
        jsonFullParams.put("timestamp", timestamp);
        jsonFullParams.put("command", "hotel_appcity");
        jsonFullParams.put("data", jsonParams);
        LogUtils.d("Json参数-->", jsonFullParams.toString());

        String jsonData = jsonFullParams.toString();

        // Success goes to getNiDingHotelCitySuccess and failure text goes to showError.
        NiDingTravelHelper.getNiDingHotelCityList(mContext, headers, jsonData, new DataSource.Callback<NiDingHotelCityRspModel>() {
            @Override
            public void onDataLoaded(NiDingHotelCityRspModel niDingHotelCityRspModel) {

                getView().getNiDingHotelCitySuccess(niDingHotelCityRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {

                getView().showError(strRes);
            }
        });
    }

    @Override
    public void saveHotelCityJson(NiDingHotelCityRspModel hotelCityRspModel) {

        // Writes into the app's internal files directory; a FileOutputStream without append
        // replaces any earlier copy.
        File file = new File(mContext.getFilesDir(), "hotelCityJson.txt");
        String jsonData = new Gson().toJson(hotelCityRspModel);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // getBytes encodes with the platform default charset.
            outputStream.write(jsonData.getBytes());
            //及时刷新保证能写入数据
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing sits outside the try so it also runs after a failed write, but only if the
        // stream was opened.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Example: a first press at 10000 ms shows the toast and stores 10000. A second press at
        // 11500 ms is 1500 ms later, not over 2000, so every activity is finished. A press at
        // 12500 ms would show the toast again instead.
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

        // Android throws when unbinding a connection that was never bound, so the flag guards the
        // call.
        if (isRunDownloadService) {
            mContext.unbindService(mConnection);
        }
    }

    @Override
    public void onOffsetChanged(int offset) {

        // Forwards the home page app bar offset to the view unchanged.
        getView().appBarLayoutOffsetChanged(offset);
    }

    /**
     * Stores the binder for the download button; the cast expects DownloadService to hand back its
     * DownloadBinder.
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
}
