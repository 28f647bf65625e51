/*
 * Shows one scenic area on an AMap 2D map with an image overlay, clickable markers, a tabbed pager
 * of lists and a floating video window. actionStart passes the area's ListBean as an extra,
 * initArgs reads it back, initWidget creates the map and wires listeners, and initData asks the
 * presenter for the overlay image and the markers. The presenter reports back through
 * getMarkersSuccess and loadOverlayImageSuccess/Failed. Marker clicks and list clicks feed
 * InfoWinAdapter, whose video callback inflates a floating player view and hands it to the
 * FloatVideoService binder. Full-screen state is the static TourMapPresenter.isFullScreen, and a
 * timer service is bound between onStart and onStop.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.adapter.InfoWinAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.floatvideo.FloatVideoService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.MarkerListItemClickListener;
import com.ixrozo.wda.common.utils.RouteListItemClickListener;
import com.ixrozo.wda.common.utils.ScenicTimerService;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.model.api.tour.RouteRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.presenter.tour.TourMapContract;
import com.ixrozo.wda.presenter.tour.TourMapPresenter;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;

import java.util.List;

public class TourMapActivity extends PresenterActivity<TourMapContract.Presenter> implements
        TourMapContract.View,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener,
        View.OnClickListener,
        InfoWinAdapter.TourVideoChangeListener,
        MarkerListItemClickListener, RouteListItemClickListener {

    /**
     * Extra key written by actionStart and read by initArgs; both sides must use this same key.
     */
    private static String TAG_OVERLAY_DATA = "OverlayData";
    MultipleStatusView mMultipleStatusView;
    MapView mMapView;
    ImageView mExpanded;
    ViewPager mViewPager;
    CommonTabLayout mTabLayout;
    ImageView mLocation;
    private ImageView mImgClose;
    private VideoView mVideoView;
    private CenterLayout mVideoCenter;
    private SeekBar mSeekbar;
    private RelativeLayout mVideoControl;
    private ImageButton mVideoScale;
    private ImageButton mPlayPause;
    private TextView mLoadingPercent;
    private LinearLayout mControlLoading;
    private TextView mTimeCurrent;
    private TextView mVideoStreamTitle;
    private TextView mTimeTotal;
    private RecyclerView mSelectStreamsList;
    private LinearLayout mSelectStreamContainer;
    /**
     * 地图对象
     */
    private AMap mAMap;
    private InfoWinAdapter mInfoWinAdapter;
    /**
     * Marker whose info window was last opened, by a map click or by a list selection; onMapClick
     * hides that window.
     */
    private Marker mMarker = null;
    private VideoTourRspModel.ListBean mOverlayData;
    /**
     * Marker data from getMarkersSuccess, null until then. Its index i is used alongside
     * mPresenter.getMarkerList().get(i), so both lists must stay in the same order.
     */
    private List<MapMarkersRspModel> mMarkersList;
    private Intent mTimerIntent;
    private Bundle mMapState;
    /**
     * Set in mTimerConnection and cleared in onStop; while null, onStop logs a dwell time of 0.
     */
    private ScenicTimerService.TimerServiceBinder mTimerServiceBinder;

    /**
     * Tab icons in tab order, paired by index with mIconSelectIds; both arrays are handed to the
     * presenter in initWidget.
     */
    private int[] mIconUnSelectIds = {
            R.drawable.ic_tab_serve_unselected, R.drawable.ic_tab_scenic_unselected, R.drawable.ic_tab_way_unselected
    };
    private int[] mIconSelectIds = {
            R.drawable.ic_tab_serve_selected, R.drawable.ic_tab_scenic_selected, R.drawable.ic_tab_way_selected
    };

    /**
     * The overlay data travels as an intent extra; initWidget and initData dereference it, so a
     * missing extra fails there.
     */
    public static void actionStart(Context context, VideoTourRspModel.ListBean overlayData) {
        Intent intent = new Intent(context, TourMapActivity.class);
        intent.putExtra(TAG_OVERLAY_DATA, overlayData);
        context.startActivity(intent);
    }

    @Override
    protected TourMapContract.Presenter initPresenter() {
        return new TourMapPresenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The MapView gets this saved state in initWidget, before the map is first used; its other
        // lifecycle calls are forwarded further down.
        mMapState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Built once here and reused by the bindService call in every onStart.
        mTimerIntent = new Intent(this, ScenicTimerService.class);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // bundle.get returns null when the extra is absent, and later reads of mOverlayData.bigId
        // or .title would then throw.
        mOverlayData = (VideoTourRspModel.ListBean) bundle.get(TAG_OVERLAY_DATA);
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        FloatVideoPermsTask();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setPlaceHolderView(mMultipleStatusView);
        // The map is created only while mAMap is still null, so mMapView.onCreate runs at most
        // once per instance with the state saved in onCreate.
        if (mAMap == null) {
            mMapView.onCreate(mMapState);
            mAMap = mMapView.getMap();
        }
        mAMap.setOnMapClickListener(this);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mInfoWinAdapter = new InfoWinAdapter(this);
        mInfoWinAdapter.setTourVideoChangeListener(this);
        mAMap.setInfoWindowAdapter(mInfoWinAdapter);
        mAMap.setOnMarkerClickListener(this);
        // Builds the tabs and pager for this area from bigId and the two icon arrays.
        mPresenter.setTabWithViewPager(mOverlayData.bigId, mIconUnSelectIds, mIconSelectIds);
        mExpanded.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        MapsInitializer.loadWorldGridMap(true);
    }

    @Override
    protected void initData() {
        super.initData();
        mToolbarTitle.setText(mOverlayData.title);
        // The result comes back through loadOverlayImageSuccess or loadOverlayImageFailed, and
        // getMarkers answers through getMarkersSuccess.
        mPresenter.loadOverlayImage(mOverlayData.drawingMapUrl);
        mPresenter.getMarkers(mOverlayData.bigId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound while the screen is shown and unbound in onStop. The timer binder arrives
        // asynchronously in mTimerConnection, so mTimerServiceBinder is unset until that callback runs.
        bindService(mTimerIntent, mTimerConnection, Context.BIND_AUTO_CREATE);
        LogUtils.e("onStart()", "注册界面停留时长监听，绑定服务");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dwell time is read from the timer binder set in mTimerConnection, if it has arrived.
        LogUtils.e("onStop()", "解除界面停留时长监听，景区：" + mOverlayData.title
                + "景区id：" + mOverlayData.bigId + "驻留时间：" + (mTimerServiceBinder == null ? 0 : mTimerServiceBinder.getDwellTime()) + "S "
                + "结束时间" + TimeUtils.getNowTimeString());
        // Matches the bindService call in onStart, so the timer service stays bound only while the
        // screen is visible.
        unbindService(mTimerConnection);
        mTimerServiceBinder = null;
    }

    @Override
    public void onClick(View view) {
        // play_pause, video_stream_title, video_scale and img_close belong to the floating view
        // from initFloatVideoView; img_expanded and img_location come from the activity layout.
        switch (view.getId()) {
            case R.id.play_pause:
                mPresenter.playOrPause();
                break;
            case R.id.video_stream_title:
                mPresenter.showStreamSelectView();
                break;
            case R.id.video_scale:
                // updateViewLayout gets true to go full screen and false to shrink, and the
                // presenter's setFullScreen or setMinScreen is called to match.
                if (TourMapPresenter.isFullScreen) {
                    mFloatVideoBinder.updateViewLayout(false);
                    mPresenter.setMinScreen();
                } else {
                    mFloatVideoBinder.updateViewLayout(true);
                    mPresenter.setFullScreen();
                }
                break;
            case R.id.img_expanded:
                // Shows or hides the tab pager; the arrow icon points down while the pager is
                // visible and up while it is hidden.
                if (mViewPager.getVisibility() == View.GONE) {
                    mViewPager.setVisibility(View.VISIBLE);
                    mExpanded.setImageDrawable(getResources().getDrawable(R.drawable.ic_orange_arrow_down));
                } else {
                    mViewPager.setVisibility(View.GONE);
                    mExpanded.setImageDrawable(getResources().getDrawable(R.drawable.ic_orange_arrow_up));
                }
                break;
            case R.id.img_close:
                mFloatVideoBinder.hideFloatVideo();
                break;
            case R.id.img_location:
                ToastUtils.showShortToast("建议在景区内使用此功能。");
                mPresenter.activateLocation();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        mMarker = marker;
        for (int i = 0; i < mPresenter.getMarkerList().size(); i++) {
            if (marker.equals(mPresenter.getMarkerList().get(i))) {
                if (mAMap != null) {
                    mInfoWinAdapter.setData(mMarkersList.get(i));
                    if (mFloatVideoBinder != null && mFloatVideoBinder.isShowing()) {
                        mFloatVideoBinder.hideFloatVideo();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mMarker != null) {
            mMarker.hideInfoWindow();
        }
    }

    @Override
    public void onMarkerListItemClick(MapMarkersRspModel model) {
        for (int i = 0; i < mMarkersList.size(); i++) {
            if (model.hotTitle.equals(mMarkersList.get(i).hotTitle)) {
                if (mAMap != null) {
                    mInfoWinAdapter.setData(model);
                    mMarker = (Marker) mPresenter.getMarkerList().get(i);
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(model.hotLat, model.hotLng)));
                    mMarker.showInfoWindow();
                    if (mFloatVideoBinder != null && mFloatVideoBinder.isShowing()) {
                        mFloatVideoBinder.hideFloatVideo();
                    }
                }
            }
        }
    }

    @Override
    public void onRouteListItemClick(RouteRspModel model) {
        LogUtils.e("onRouteListItemClick---->", model.route);
        // Passes the route's road data to the presenter to draw on the map.
        mPresenter.drawRoute(model.road);
    }

    @Override
    public void getMarkersSuccess(List<MapMarkersRspModel> data) {
        hideLoading();
        // Stored before the presenter places the markers, so the index pairing used by the click
        // handlers refers to this same list.
        mMarkersList = data;
        mPresenter.setMarkersData(data);
    }

    @Override
    public void loadOverlayImageSuccess(BitmapDescriptor overlay) {
        // Places the loaded image using the area's zoom order, centre and south-west/north-east
        // bounds.
        mPresenter.addOverlayToMap(mOverlayData.multiplyOrder,
                mOverlayData.sceneLat, mOverlayData.sceneLng,
                mOverlayData.southwestLat, mOverlayData.southwestLng,
                mOverlayData.northeastLat, mOverlayData.northeastLng,
                overlay);
    }

    @Override
    public void loadOverlayImageFailed() {
        LogUtils.e("缩放级别---->", mOverlayData.multiplyOrder + "");
        // Uses the same zoom order, centre and bounds as the success path, but with a null image.
        mPresenter.addOverlayToMap(mOverlayData.multiplyOrder,
                mOverlayData.sceneLat, mOverlayData.sceneLng,
                mOverlayData.southwestLat, mOverlayData.southwestLng,
                mOverlayData.northeastLat, mOverlayData.northeastLng,
                null);
    }

    @Override
    public void onTourVideoChanged(VideoInfo streamingUrl) {
        LogUtils.d("onTourVideoChanged--->", streamingUrl.rtmpUrl);
        // The floating window's binder arrives asynchronously after the service is bound.
        if (mFloatVideoBinder == null) {
            return;
        }
        mFloatVideoBinder.initFloatVideo(initFloatVideoView());
        mFloatVideoBinder.showFloatVideo();
        TourMapPresenter.mPathlist = streamingUrl.pathlist;
        mVideoStreamTitle.setVisibility(View.GONE);
        mVideoStreamTitle.setText(streamingUrl.pathlist.get(0).desc);
        TourMapPresenter.currentProgress = 0L;
        mPresenter.playPath(streamingUrl.rtmpUrl);
    }

    /**
     * 初始化融合点播的悬浮窗
     */
    private View initFloatVideoView() {
        // The getters below return these fields, so every field is assigned before the presenter's
        // initVideoView, initSeekBar and hideVideoControl run.
        View view = LayoutInflater.from(this).inflate(R.layout.float_video_view_layout, null);
        mVideoView = (VideoView) view.findViewById(R.id.video_view);
        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mPlayPause = (ImageButton) view.findViewById(R.id.play_pause);
        mTimeCurrent = (TextView) view.findViewById(R.id.time_current);
        mSeekbar = (SeekBar) view.findViewById(R.id.seekbar);
        mTimeTotal = (TextView) view.findViewById(R.id.time_total);
        mVideoStreamTitle = (TextView) view.findViewById(R.id.video_stream_title);
        mVideoScale = (ImageButton) view.findViewById(R.id.video_scale);
        mSelectStreamsList = (RecyclerView) view.findViewById(R.id.select_streams_list);
        mSelectStreamContainer = (LinearLayout) view.findViewById(R.id.select_stream_container);
        mVideoControl = (RelativeLayout) view.findViewById(R.id.video_control);
        mLoadingPercent = (TextView) view.findViewById(R.id.loading_percent);
        mControlLoading = (LinearLayout) view.findViewById(R.id.control_loading);
        mVideoCenter = (CenterLayout) view.findViewById(R.id.video_center);
        //加载播放和初始化进度条
        mPresenter.initVideoView();
        //设置进度
        mPresenter.initSeekBar();
        //开始隐藏控制器
        mPresenter.hideVideoControl();
        //添加监听
        mPlayPause.setOnClickListener(this);
        mVideoScale.setOnClickListener(this);
        mVideoStreamTitle.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        return view;
    }

    @Override
    public TourMapActivity getTourMapActivity() {
        // The getters below hand the presenter this activity's widgets; the video-related ones
        // stay null until initFloatVideoView has run.
        return this;
    }

    @Override
    public AMap getAMap() {
        return mAMap;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public CommonTabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public CenterLayout getVideoCenter() {
        return mVideoCenter;
    }

    @Override
    public SeekBar getSeekBar() {
        return mSeekbar;
    }

    @Override
    public RelativeLayout getVideoControl() {
        return mVideoControl;
    }

    @Override
    public TextView getTimeCurrent() {
        return mTimeCurrent;
    }

    @Override
    public ImageButton getPlayPause() {
        return mPlayPause;
    }

    @Override
    public ImageButton getVideoScale() {
        return mVideoScale;
    }

    @Override
    public LinearLayout getSelectStreamContainer() {
        return mSelectStreamContainer;
    }

    @Override
    public TextView getTimeTotal() {
        return mTimeTotal;
    }

    @Override
    public TextView getLoadingPercent() {
        return mLoadingPercent;
    }

    @Override
    public LinearLayout getControlLoading() {
        return mControlLoading;
    }

    @Override
    public RecyclerView getSelectStreamsList() {
        return mSelectStreamsList;
    }

    @Override
    public TextView getVideoStreamTitle() {
        return mVideoStreamTitle;
    }

    @Override
    public ImageView getCloseVideoView() {
        return mImgClose;
    }

    @Override
    public Activity getVideoActivity() {
        return this;
    }

    /* 悬浮窗播放 */

    // 悬浮窗权限申明
    private static final int RC_FLOAT_VIDEO_PERM = 0x1000;
    // 悬浮窗绑定
    private FloatVideoService.FloatVideoBinder mFloatVideoBinder;
    // 用来标记是否绑定成功
    private boolean isBind = false;

    /**
     * With overlay permission it binds FloatVideoService. Without it, a dialog offers the system
     * overlay-permission screen for this package, whose result returns to onActivityResult, or
     * else closes the activity. isBind is set when bindService is called, not when the connection
     * succeeds, and this is what onDestroy checks before unbinding.
     */
    public void FloatVideoPermsTask() {
        if (hasFloatVideoPermissions(this)) {
            // 开启服务，绑定服务
            Intent intent = new Intent(this, FloatVideoService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            isBind = true;
            LogUtils.d("FloatVideoService--->", "绑定服务");
        } else {
            new AlertDialog.Builder(this).setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到开启界面
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, RC_FLOAT_VIDEO_PERM);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    /**
     * 用于服务与活动之间进行交互
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("FloatVideoService--->", "绑定成功");
            isBind = true;
            // The binder is shared with the info window adapter, so both the activity and the
            // adapter work with the same floating window.
            mFloatVideoBinder = (FloatVideoService.FloatVideoBinder) service;
            mInfoWinAdapter.getFloatVideoBinder(mFloatVideoBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays registered after the service process dies, so onDestroy still unbinds it.
        }
    };

    /**
     * Gives the activity the timer binder that onStop reads for the dwell time.
     */
    private ServiceConnection mTimerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LogUtils.e("onServiceConnected()", "界面停留时长监听启动");
            mTimerServiceBinder = (ScenicTimerService.TimerServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 检查是否开启悬浮窗权限
     *
     * @param context
     * @return
     */
    private boolean hasFloatVideoPermissions(Context context) {
        // Below API 23 overlay permission is granted at install time, so the check only applies
        // from Marshmallow up.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the permission screen, the check runs again after 1000 ms. A
        // refusal finishes the activity; a grant binds the service the same way as
        // FloatVideoPermsTask.
        if (requestCode == RC_FLOAT_VIDEO_PERM) {
            LogUtils.e("onActivityResult--->", "requestCode" + requestCode);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasFloatVideoPermissions(TourMapActivity.this)) {
                        ToastUtils.showShortToast("悬浮窗权限授权失败");
                        finish();
                    } else {
                        Intent intent = new Intent(TourMapActivity.this, FloatVideoService.class);
                        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                        isBind = true;
                        LogUtils.d("FloatVideoService--->", "绑定服务");
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps down in order: first leave full screen, then hide a visible floating video,
        // and only then finish.
        if (TourMapPresenter.isFullScreen) {
            mFloatVideoBinder.updateViewLayout(false);
            mPresenter.setMinScreen();
        } else {
            if (mFloatVideoBinder != null && mFloatVideoBinder.isShowing()) {
                mFloatVideoBinder.hideFloatVideo();
            } else {
                finish();
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tour_map;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map is paused, location is turned off and a full-screen video is shrunk each time
        // the screen leaves the foreground.
        mMapView.onPause();
        mPresenter.deactivateLocation();
        if (TourMapPresenter.isFullScreen) {
            mFloatVideoBinder.updateViewLayout(false);
            mPresenter.setMinScreen();
        }
        LogUtils.d("TourMapActivity--->", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's web view, the map and the adapter's voice player before the video
        // service is unbound.
        mInfoWinAdapter.destroyWebView();
        mMapView.onDestroy();
        mInfoWinAdapter.getVoicePlayer().stop();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so it
        // runs only after bindService was called.
        if (isBind) {
            // 解绑悬浮窗服务
            unbindService(mConnection);
        }
        LogUtils.d("TourMapActivity--->", "onDestroy");
    }

}
