/*
 * Presenter for a tour screen that puts a map and a video player on one page. It loads hotspot
 * markers and their icons, ground overlays and routes onto the map, and runs the device location
 * source. It also wires the tab strip to the pager, and drives playback, the seek bar, stream
 * switching and full-screen layout. A Handler loop refreshes the seek bar once per second and
 * hides the controls after a delay. Static fields carry the resume position, the full-screen flag
 * and the stream list between this presenter and other code, and destroy() clears the messages,
 * the resume position and the location client.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.adapter.StreamSelectAdapter;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.model.api.tour.RouteRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.tour.MarkerListFragment;
import com.ixrozo.wda.ui.fragments.tour.RouteListFragment;

import io.vov.vitamio.widget.CenterLayout;

import java.util.ArrayList;
import java.util.List;

public class TourMapPresenter extends BasePresenter<TourMapContract.View> implements TourMapContract.Presenter,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, View.OnTouchListener, LocationSource, AMapLocationListener {

    /**
     * Markers in the order addMarkersToMap created them. setMarkersData sets icons by index into
     * this list, and getMarkerList hands out this same list.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * The last route drawRoute drew. The tab listener uses it to redraw the route when the route
     * tab is selected again.
     */
    private List<RouteRspModel.RoadBean> finallyRoute = new ArrayList<>();

    public static final int MSG_UPDATE_SEEKBAR_POSITION = 2;
    public static final int MSG_HIDE_VIDEO_CONTROL = 1;
    private String playingPath;
    private boolean needResume;
    /**
     * Static resume position in seconds. A stream switch sets it, and onPrepared seeks to it and
     * then resets it to 0, so a value of 0 means there is nothing to resume.
     */
    public static long currentProgress;//记录播放进度
    public static boolean isFullScreen;
    /**
     * Milliseconds before the controls hide; each MSG_HIDE_VIDEO_CONTROL is posted with this
     * delay.
     */
    public static int delayedTime = 3500;
    private StreamSelectAdapter mStreamSelectAdapter;
    /**
     * Static stream list that the selection panel shows. It must be non-null before
     * showStreamSelectView is called, because that method reads its size first.
     */
    public static List<VideoInfo.PathlistBean> mPathlist;

    /**
     * Set in onPrepared when the video view is taller than it is wide; the screen-size methods
     * read it.
     */
    private boolean isVerticalScreen = false;
    private GroundOverlay groundoverlay;
    private MarkerOptions markerOption;
    /**
     * Listener received through activate. onLocationChanged forwards fixes to it, and it is null
     * after deactivate.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private Marker routeStartMarker;
    private Marker routeEndMarker;
    private Polyline mPolyline;

    /**
     * MediaPlayer的Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_UPDATE_SEEKBAR_POSITION keeps itself running, so callers remove pending copies
            // before sending one. That keeps a single tick chain alive.
            switch (msg.what) {
                // 更新进度条
                case MSG_UPDATE_SEEKBAR_POSITION:
                    // Milliseconds become whole seconds to match the seek bar scale, e.g. 45300 ms
                    // becomes 45.
                    int videoCurrentPosition = getView().getVideoView().getCurrentPosition() / 1000;
                    getView().getSeekBar().setProgress(videoCurrentPosition);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), videoCurrentPosition);
                    // Reposting every 1000 ms keeps the loop alive until playOrPause, a seek drag
                    // or destroy removes the message.
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;
                // 隐藏控制条
                case MSG_HIDE_VIDEO_CONTROL:
                    // Hiding the controls also closes the stream panel, so the panel never stays
                    // open alone after the timeout.
                    hideVideoControl();
                    hideStreamSelectView();
                    break;
            }
        }
    };

    public TourMapPresenter(TourMapContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMarkers(int typeCode) {
        start();

        TourDetailHelper.getMapMarkers(ApiService.getMapMarkers(Account.getAuthKey(mContext),
                Account.getLanguageRequestCode(mContext), typeCode), mContext,
                new DataSource.Callback<List<MapMarkersRspModel>>() {

            // The screen may have been left before the answer arrives.
            @Override
            public void onDataLoaded(List<MapMarkersRspModel> mapMarkersRspModels) {
                if (getView() != null) {
                    getView().getMarkersSuccess(mapMarkersRspModels);
                }
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                if (getView() != null) {
                    getView().showError(strRes);
                }
            }
        });
    }

    @Override
    public void loadOverlayImage(String imgUrl) {
        Glide.with(mContext)
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //设置ancho图片
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(resource);
                        getView().loadOverlayImageSuccess(descriptor);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        getView().loadOverlayImageFailed();
                    }
                });
    }

    @Override
    public void setMarkersData(List<MapMarkersRspModel> mapMarkersRspModels) {

        for (int i = 0; i < mapMarkersRspModels.size(); i++) {

            // The marker is added right away with the default icon; its own icon is set later,
            // when Glide delivers it.
            addMarkersToMap(mapMarkersRspModels.get(i).hotLat, mapMarkersRspModels.get(i).hotLng);

            // finalI counts from 0, so the icon goes to the i-th entry of mMarkerList. That entry
            // is the marker made in this pass only while the list was empty before the call.
            final int finalI = i;
            Glide.with(mContext)
                    .load(mapMarkersRspModels.get(i).hotIconUrl)
                    .asBitmap()
                    .override(50, 50)//设置图片大小
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<?
                                super Bitmap> glideAnimation) {
                            //设置标记图标
                            mMarkerList.get(finalI).setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // If the icon cannot load, the marker gets the default marker at hue 0
                            // in place of the missing image.
                            mMarkerList.get(finalI).setIcon(BitmapDescriptorFactory.defaultMarker(0f));
                        }
                    });

        }

    }

    @Override
    public void addOverlayToMap(float memberDegree, double cameraLat, double cameraLng, double lowerLat, double lowerLng,
                                double upperLat, double upperLng, BitmapDescriptor imageDescriptor) {
        //实例化地图的整个视图中心点
        getView().getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(cameraLat, cameraLng),
                memberDegree));//设置拉伸程度
        //实例化ancho覆盖区域
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(lowerLat, lowerLng))//左下点经纬度
                .include(new LatLng(upperLat, upperLng))//右上点经纬度
                .build();

        // The image is stretched over the box spanned by the lower-left and upper-right corners.
        // Transparency 0.1 leaves the map under it slightly visible, and the reference is kept in
        // groundoverlay.
        groundoverlay = getView().getAMap().addGroundOverlay(new GroundOverlayOptions()
                .anchor(0.5f, 0.5f)//覆盖图层中心显示在经纬度的对应的屏幕位置
                .transparency(0.1f)//设置透明度
                .image(imageDescriptor)//设置ancho图片
                .positionFromBounds(bounds));//显示区域
    }

    @Override
    public void addMarkersToMap(double lat, double lng) {
        markerOption = new MarkerOptions()
                .title("标题")//标题
                .snippet("详情信息")//详情信息
                .position(new LatLng(lat, lng))//位置
                .draggable(true);
        // Each new marker is appended, so the list index equals the order of the addMarkersToMap
        // calls.
        Marker marker = getView().getAMap().addMarker(markerOption);
        mMarkerList.add(marker);
    }

    @Override
    public void addStartMarkerToRoute(double lat, double lng) {
        // The reference is kept so drawRoute and the tab listener can remove this marker before
        // another route is drawn.
        routeStartMarker = getView().getAMap().addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_start)));
    }

    @Override
    public void addEndMarkerToRoute(double lat, double lng) {
        routeEndMarker = getView().getAMap().addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_route_end)));
    }

    @Override
    public List<Marker> getMarkerList() {
        return mMarkerList;
    }

    @Override
    public void setTabWithViewPager(int typeCode, int[] mIconUnSelectIds, int[] mIconSelectIds) {

        //在已经添加确定数量tabs的情况下，调用此方法设置缓存数为tabs的数量
        getView().getViewPager().setOffscreenPageLimit(mIconUnSelectIds.length);

        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getView().getTourMapActivity()
                .getSupportFragmentManager());

        // Fragment order fixes the tab positions: panorama list at 0, hotspot list at 1 and route
        // list at 2. The tab listener's check for position 2 depends on this order.
        basePagerAdapter.addFragment(MarkerListFragment.newInstance(typeCode, 2),
                mContext.getString(R.string.txt_title_past_panorama));
        basePagerAdapter.addFragment(MarkerListFragment.newInstance(typeCode, 1),
                mContext.getString(R.string.txt_title_past_hot));
        basePagerAdapter.addFragment(RouteListFragment.newInstance(typeCode, 3),
                mContext.getString(R.string.txt_title_past_path));

        getView().getViewPager().setAdapter(basePagerAdapter);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int position = 0; position < mIconUnSelectIds.length; position++) {
            // Titles come from the three fragments added above. Both icon arrays must therefore
            // have the same length and be no longer than the title list.
            TabEntity tabEntity = new TabEntity(basePagerAdapter.getTitles().get(position),
                    mIconSelectIds[position], mIconUnSelectIds[position]);
            mTabEntities.add(tabEntity);
        }

        getView().getTabLayout().setTabData(mTabEntities);

        getView().getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //回看路线列表，和热点列表不显示地图路线，即清理地图上所有路线
                LogUtils.e("onTabSelect--->", "" + position);
                // Leaving the route tab removes the line and its end markers but keeps the
                // mPolyline reference. A non-null reference then marks that a route was drawn and
                // should come back.
                if (position != 2) {
                    if (mPolyline != null) {
                        mPolyline.remove();
                    }
                    if (routeStartMarker != null) {
                        routeStartMarker.remove();
                    }
                    if (routeEndMarker != null) {
                        routeEndMarker.remove();
                    }
                } else {
                    if (mPolyline != null) {
                        LogUtils.e("重新画路线--->", finallyRoute.toString());
                        // drawRoute removes the old objects first and then draws finallyRoute
                        // again, so nothing is doubled.
                        drawRoute(finallyRoute);
                    }
                }
                // Tab selection drives the pager, and the page listener below drives the tab.
                // Swipes and taps therefore keep both in step.
                getView().getViewPager().setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getView().getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initVideoView() {
        getView().getVideoView().requestFocus();
        // The presenter is the prepared, info, touch and completion listener, and the handlers
        // below run the playback flow.
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
        // Keeping the video surface on top stops the map from covering it.
        getView().getVideoView().setZOrderOnTop(true);
        getView().getVideoView().setZOrderMediaOverlay(true);
    }

    @Override
    public void initSeekBar() {
        // The seek bar stays off until onPrepared finds a non-zero duration and enables it.
        getView().getSeekBar().setEnabled(false);
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for both user drags and handler updates, so the current-time text
                // tracks the thumb either way.
                updateTextViewWithTimeFormat(
                        getView().getTimeCurrent(),
                        progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Both messages are removed during a drag, so the tick cannot move the thumb under
                // the finger and the controls cannot hide mid-drag.
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekBarPosition = seekBar.getProgress();
                // The progress is in seconds; seekTo turns it into milliseconds.
                seekTo(seekBarPosition);
                // The tick loop restarts after the seek, and a new hide timer is armed.
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                //滑动结束后延时隐藏控制条
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        });
    }

    @Override
    public void playOrPause() {
        // If the view is playing it pauses and stops the tick. Otherwise it starts and restarts
        // the tick, and the button icon is swapped to match.
        if (getView().getVideoView() != null) {
            if (getView().getVideoView().isPlaying()) {
                stopPlay();
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            } else {
                startPlay();
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            }
        }
    }

    @Override
    public void startPlay() {
        getView().getVideoView().start();
    }

    @Override
    public void stopPlay() {
        getView().getVideoView().pause();
    }

    @Override
    public void playPath(String path) {
        LogUtils.d("播放视频--->", path);
        // Recorded only here. Stream switches from the selection panel set the path on the view
        // directly and leave playingPath unchanged.
        this.playingPath = path;
        getView().getVideoView().setVideoPath(path);
    }

    @Override
    public String getPlayingPath() {
        return playingPath;
    }

    @Override
    public void seekTo(long currentProgress) {
        // The argument is in seconds, e.g. 90 becomes 90000 ms, and is cast to int for the view.
        getView().getVideoView().seekTo((int) (currentProgress * 1000));
    }

    @Override
    public void setFullScreen() {
        //隐藏关闭按钮
        getView().getCloseVideoView().setVisibility(View.GONE);
        //强行横屏
        getView().getVideoActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        //取消状态栏
        getView().getVideoActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置全屏大小
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both the container and the video view are set to match_parent. Resizing only one would
        // leave the video at its old size.
        getView().getVideoCenter().setLayoutParams(layoutParams1);
        //这里同上
        CenterLayout.LayoutParams layoutParams2 = new CenterLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        getView().getVideoView().setLayoutParams(layoutParams2);
        if (isVerticalScreen) {
            this.setVideoPageSize(1);
        }
        // 缩小屏幕图标
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        // A static flag, so other code can read the current mode without a presenter reference.
        isFullScreen = true;
    }

    @Override
    public void setMinScreen() {
        //显示关闭按钮
        getView().getCloseVideoView().setVisibility(View.VISIBLE);
        //退出全屏强行竖屏
        getView().getVideoActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //取消全屏标志，恢复状态栏
        getView().getVideoActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The small mode puts the container and the video back to full width and a height taken
        // from the len_200 dimension.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200));
        getView().getVideoCenter().setLayoutParams(layoutParams);
        CenterLayout.LayoutParams layoutParams2 = new CenterLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200), 0, 0);
        getView().getVideoView().setLayoutParams(layoutParams2);
        if (isVerticalScreen) {
            setVideoPageSize(0);
        }
        //放大屏幕图标
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomout_button);
        // Cleared here so the static flag matches the small layout.
        isFullScreen = false;
    }

    @Override
    public void hideVideoControl() {
        getView().getVideoControl().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoControl() {
        getView().getVideoControl().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControlLoading() {
        getView().getControlLoading().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showControlLoading() {
        getView().getControlLoading().setVisibility(View.VISIBLE);
    }

    @Override
    public void showControlLoading(String percentText) {
        // Shows the loading view and replaces its text, e.g. the stream description plus the
        // switching string during a stream change.
        showControlLoading();
        getView().getLoadingPercent().setText(percentText);
    }


    @Override
    public void updateTextViewWithTimeFormat(TextView view, int second) {
        // Splits seconds into fields; hours appear only when non-zero. Example: 3725 gives hh=1,
        // mm=125/60=2, ss=5, so "01:02:05", and 125 gives "02:05".
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }

    @Override
    public void hideStreamSelectView() {
        getView().getSelectStreamContainer().setVisibility(View.GONE);
    }

    @Override
    public void showStreamSelectView() {
        // With an empty list the panel stays hidden. Opening the panel restarts the hide timer, so
        // panel and controls close together after delayedTime.
        if (mPathlist.size() != 0) {
            getView().getSelectStreamContainer().setVisibility(View.VISIBLE);
            mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);

            getView().getSelectStreamsList().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                    .VERTICAL, false));
            // A new adapter and click listener are made on each open, built over the current
            // static mPathlist.
            mStreamSelectAdapter = new StreamSelectAdapter(R.layout.item_stream, mPathlist);
            getView().getSelectStreamsList().setAdapter(mStreamSelectAdapter);
            mStreamSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //记录播放进度
                    currentProgress = getView().getVideoView().getCurrentPosition() / 1000;
                    hideStreamSelectView();
                    showControlLoading(mPathlist.get(position).desc
                            + mContext.getString(R.string.txt_switching));
                    getView().getVideoStreamTitle().setText(mPathlist.get(position).desc);
                    // Setting a new path makes the view prepare again, and onPrepared then hides
                    // the loading text set above.
                    getView().getVideoView().setVideoPath(mPathlist.get(position).path);
                }
            });
        }
    }

    @Override
    public void setVideoPageSize(int type) {
        getView().getVideoView();
    }

    /**
     * 视频-处理屏幕触摸事件
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap shows hidden controls, shows the icon for the current play state and arms the hide
        // timer. Taps while the controls are visible change nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
                showVideoControl();
                if (getView().getVideoView().isPlaying()) {
                    //播放中
                    getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
                } else {
                    //暂停中
                    getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
                }
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    // - 以下为VideoView的监听器 -
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.d("VideoView准备就绪监听", "onPrepared");
        // Runs after each setVideoPath, from playPath and from a stream switch alike. It hides
        // loading, sets the pause icon and arms the hide timer.
        hideControlLoading();
        //这里改变videoUI背景颜色
        getView().getVideoView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);

        // A duration of 0 takes the else branch: the total shows "00:00", the seek bar max is 0
        // and the bar is not enabled here.
        if (getView().getVideoView().getDuration() != 0) {
            //打印视频宽高
            LogUtils.d("视频宽度--->", getView().getVideoView().getWidth() + "   视频高度--->" + getView()
                    .getVideoView().getHeight());
            //获取到视频的宽高，判断是横屏还是竖屏
            if (getView().getVideoView().getWidth() < getView().getVideoView().getHeight()) {
                isVerticalScreen = true;
                setVideoPageSize(0);
                LogUtils.d("视频源--->", "宽度<高度视频源为竖屏");
            } else {
                isVerticalScreen = false;
            }

            // Duration in seconds sets the seek bar scale, e.g. 125000 ms gives a max of 125 and a
            // total of "02:05".
            int totalTime = getView().getVideoView().getDuration() / 1000;
            updateTextViewWithTimeFormat(getView().getTimeTotal(),
                    totalTime);
            getView().getSeekBar().setMax(totalTime);
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->", totalTime + "秒");
            // Applies a resume position saved during a stream switch, then clears it so later
            // prepares start from the beginning.
            if (currentProgress != 0) {
                seekTo(currentProgress);
                currentProgress = 0;
            }
        } else {
            updateTextViewWithTimeFormat(getView().getTimeTotal(), 0);
            getView().getSeekBar().setMax(0);
        }
        startPlay();
        // Any pending tick is removed before one is sent, so repeated prepares never run two
        // refresh chains.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the controls come back if hidden, with the icon reflecting whether the
        // view still reports playing.
        if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            showVideoControl();
            if (getView().getVideoView().isPlaying()) {
                //播放中
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            } else {
                //暂停中
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percent is formatted into the loading_percent resource string and shown in the
        // loading view.
        getView().getLoadingPercent().setText(String.format(
                getView().getVideoActivity().getResources().getString(R.string.loading_percent), percent));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Playback pauses while buffering, and needResume records that this pause came
                // from buffering and not from the user.
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                // When the duration is under one second, including 0, the loading view is hidden
                // rather than shown.
                if ((mp.getDuration() / 1000) == 0) {
                    hideControlLoading();
                } else {
                    showControlLoading();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Only a pause caused by buffering is undone, so a user pause survives the end of
                // buffering.
                if (needResume) {
                    needResume = false;
                    startPlay();
                }
                hideControlLoading();
                break;
        }
        // Returning true reports every info event as handled, including the codes that do not
        // match.
        return true;
    }
    // - VideoView的监听器代码结束 -

    //绘制定位
    @Override
    public void activateLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));//设置小蓝点的图标

        // Alpha 180 gives a mostly opaque blue ring, and alpha 10 gives a nearly transparent fill
        // inside it.
        int strokeColor = Color.argb(180, 3, 145, 255);// 设置定位蓝点精度圆圈的边框颜色的方法。
        int fillColor = Color.argb(10, 0, 0, 180);// 设置定位蓝点精度圆圈的填充颜色的方法。

        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.radiusFillColor(fillColor);
        myLocationStyle.strokeWidth(1.0f);
        getView().getAMap().setMyLocationStyle(myLocationStyle);

        // The presenter serves as the map's location source, so the map works through activate and
        // deactivate here.
        getView().getAMap().setLocationSource(this);//设置定位监听
        getView().getAMap().setMyLocationEnabled(true);
        // Whichever activate call comes first creates and starts the client; a later call only
        // replaces mListener.
        activate(mListener);
    }

    @Override
    public void deactivateLocation() {
        deactivate();
    }

    @Override
    public void drawRoute(List<RouteRspModel.RoadBean> roadBeans) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (routeStartMarker != null) {
            routeStartMarker.remove();
        }
        if (routeEndMarker != null) {
            routeEndMarker.remove();
        }
        // A route without points leaves the map cleared; with one point the start and end markers
        // coincide.
        if (roadBeans == null || roadBeans.isEmpty()) {
            return;
        }
        addStartMarkerToRoute(roadBeans.get(0).lat, roadBeans.get(0).lng);
        addEndMarkerToRoute(roadBeans.get(roadBeans.size() - 1).lat, roadBeans.get(roadBeans.size() - 1).lng);
        // changeLatLng moves only the centre to the first point and keeps the current zoom.
        getView().getAMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(roadBeans.get(0).lat,
                roadBeans.get(0).lng)));
        //绘制路线
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < roadBeans.size(); i++) {
            latLngs.add(new LatLng(roadBeans.get(i).lat, roadBeans.get(i).lng));
        }
        mPolyline = getView().getAMap().addPolyline(new PolylineOptions().
                addAll(latLngs).color(mContext.getResources().getColor(R.color.colorAccent)));
        // The list is stored by reference so the tab listener can redraw the same points later.
        finallyRoute = roadBeans;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes arrive only while a listener is set. A non-zero error code is logged with its info
        // and not forwarded.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

            } else {
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // At most one client exists: a new one is built only after deactivate has set the field
        // back to null.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // The client works in high-accuracy mode and reports each fix to onLocationChanged
            // through setLocationListener(this).
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // The client is stopped and destroyed, then nulled so the next activate builds a new
            // one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void destroy() {
        // Clearing every message stops pending ticks or hide timers from reaching the view after
        // teardown.
        super.destroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The static resume position is reset, so a later presenter does not seek into this
        // session's video.
        currentProgress = 0;
        deactivate();
    }
}
