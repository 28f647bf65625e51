/*
 * Drives a Vitamio video screen through a contract View that hands out its widgets. initVideoView
 * makes this presenter the player's listener. onPrepared then sizes the seek bar in whole seconds,
 * seeks to any saved position, starts playback and begins a Handler message that refreshes
 * progress each second, while a delayed message hides the controls. A stream switch saves the
 * position in the static currentProgress so that the next onPrepared returns to it. It also builds
 * the three-tab pager, an audio introduction bottom sheet and a one-shot AMap location request,
 * and destroy clears pending messages, the saved position and the location client.
 */
package com.ixrozo.wda.presenter.tour;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrozo.wda.adapter.StreamSelectAdapter;
import com.ixrozo.wda.common.base.BasePagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.widget.VoicePlayerView;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.search.TabEntity;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.tour.TourDetailFragment;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The presenter is itself the listener for player callbacks, video touches and location updates,
 * so all of those callbacks arrive in the methods below.
 */
public class VideoTourDetailPresenter extends BasePresenter<VideoTourDetailContract.View> implements VideoTourDetailContract.Presenter,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener,
        AMapLocationListener {

    //视频源是否为竖屏
    private boolean isVerticalScreen = false;
    /**
     * Static, so the value is shared by every presenter instance and readable from outside;
     * setFullScreen sets it and setMinScreen clears it.
     */
    public static boolean isFullScreen = false;
    private StreamSelectAdapter mStreamSelectAdapter;
    private VoicePlayerView voicePlayer;
    /**
     * Static list of stream choices that must be assigned before showStreamSelectView runs, since
     * that method reads its size; an empty list leaves the chooser hidden.
     */
    public static List<VideoInfo.PathlistBean> mPathlist;
    public static final int MSG_HIDE_VIDEO_CONTROL = 1;
    public static final int MSG_UPDATE_SEEKBAR_POSITION = 2;
    /**
     * Milliseconds the controls stay up before MSG_HIDE_VIDEO_CONTROL hides them; it is static and
     * not final, so a change applies to every later scheduling.
     */
    public static int delayedTime = 3500;
    /**
     * Playback position in whole seconds saved when the stream changes; onPrepared seeks to it
     * when nonzero, and only destroy puts it back to 0.
     */
    public static long currentProgress = 0;
    /**
     * Set only when buffering pauses running playback, so buffering end resumes only what this
     * presenter paused.
     */
    private boolean needResume;
    public static boolean isFirstPlay = true;
    /**
     * Created anew by every aMapRelocation call and released in destroy.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;


    public VideoTourDetailPresenter(VideoTourDetailContract.View view, Context mContext) {
        super(view, mContext);
    }


    @Override
    public void initVideoView() {
        // The buffer size is 1024 × 1024; registering the listeners here means initVideoView has
        // to run before playPath, otherwise the prepared callback that starts playback never
        // reaches this presenter.
        getView().getVideoView().setBufferSize(1048576);
        getView().getVideoView().setVideoQuality(16);
        getView().getVideoView().requestFocus();
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // SeekBar进度条
        getView().getSeekBar().setEnabled(false);
        // The bar was just disabled and stays so until onPrepared sets its maximum to the duration
        // in seconds and enables it, so every progress value here is a whole second.
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //拖动条发送改变
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始拖拽，停止刷新进度条
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                // Removing the hide message as well keeps the controls on screen for the whole
                // drag; both messages are posted again when the drag ends.
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止拖拽，开始刷新进度条
                int position = seekBar.getProgress();
                // The progress is in seconds and seekTo converts it to milliseconds; the refresh
                // loop restarts at once and the hide timer restarts from a full delayedTime.
                seekTo(position);
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        });
    }

    @Override
    public void playOrPause() {
        if (getView().getVideoView() != null) {
            if (getView().getVideoView().isPlaying()) {
                // Pausing also stops the one-second refresh so the bar stays still; resuming
                // restarts that chain with an immediate message.
                stopPlay();
                //暂停后取消更新进度条
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            } else {
                startPlay();
                //恢复后开始更新进度条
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
        LogUtils.d("播放视频--->" , path);
        getView().getVideoView().setVideoPath(path);
    }

    @Override
    public void seekTo(long progress) {
        // Seek bar values and currentProgress are seconds while the player works in milliseconds,
        // so 90 becomes 90000.
        getView().getVideoView().seekTo(progress * 1000);
    }

    @Override
    public void setFullScreen() {
        // Forces sensor landscape and hides the status bar, then makes both the container and the
        // video view fill the window.
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//横屏
        getView().getVideoActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置RelativeLayout的全屏模式
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getView().getVideoCenter().setLayoutParams(layoutParams);
        // 设置视频画面的大小
        CenterLayout.LayoutParams center = new CenterLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0);
        getView().getVideoView().setLayoutParams(center);
        //如果是竖屏视频则前边大屏播放
        if (isVerticalScreen) {
            setVideoPageSize(1);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        //全屏状态变量值
        isFullScreen = true;
    }

    @Override
    public void setMinScreen() {
        // Reverses setFullScreen: portrait, status bar restored, and both the container and the
        // video view limited to the len_200 dimension height.
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        getView().getVideoActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//退出全屏
        // 设置RelativeLayout的窗口模式
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200));
        getView().getVideoCenter().setLayoutParams(layoutParams);
        // 设置视频画面的大小
        CenterLayout.LayoutParams center = new CenterLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200), 0, 0);
        getView().getVideoView().setLayoutParams(center);
        //如果是竖屏视频则恢复原始画面比例
        if (isVerticalScreen) {
            setVideoPageSize(0);
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomout_button);
        //全屏状态变量值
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
    public void showControlLoading(String msg) {
        showControlLoading();
        getView().getLoadingPercent().setText(msg);
    }

    //更新文本显示视频时间
    @Override
    @SuppressLint("DefaultLocale")
    public void updateTextViewWithTimeFormat(TextView view, int second) {
        // Splits whole seconds into hours, minutes and seconds; the hour field appears only when
        // nonzero, so 3725 gives 01:02:05 and 125 gives 02:05.
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp;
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
        // Each call rebuilds the layout manager and adapter from the current mPathlist, and
        // restarts the hide timer so the list disappears together with the controls after
        // delayedTime.
        if (mPathlist.size() != 0) {
            getView().getSelectStreamContainer().setVisibility(View.VISIBLE);
            mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            getView().getSelectStreamsList().setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));
            mStreamSelectAdapter = new StreamSelectAdapter(R.layout.item_stream, mPathlist);
            getView().getSelectStreamsList().setAdapter(mStreamSelectAdapter);
            mStreamSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //记录切换点当前播放进度
                    currentProgress = (getView().getVideoView().getCurrentPosition()) / 1000;
                    hideStreamSelectView();
                    // The loading view shows the chosen stream's description followed by the
                    // switching text, and the title switches to that description before the new
                    // path is loaded.
                    showControlLoading(mPathlist.get(position).desc + mContext.
                            getString(R.string.txt_switching));
                    getView().getVideoStreamTitle().setText(mPathlist.get(position).desc);
                    getView().getVideoView().setVideoPath(mPathlist.get(position).path);
                }
            });
        }
    }

    @Override
    public void setVideoPageSize(int currentPageSize) {
        // Does nothing when the view returns no video view; otherwise the mode goes to the Vitamio
        // view with 0 as the second argument.
        if (getView().getVideoView() != null) {
            getView().getVideoView().setVideoLayout(currentPageSize, 0);
        }
    }

    @Override
    public void setTabWithViewPager(VideoTourRspModel rspModel) {
        //绑定ViewPager
        BasePagerAdapter adapter = new BasePagerAdapter(getView().getUnitDetailActivity().getSupportFragmentManager());
        // The three pages share the same response model and differ only in the type number 1, 2 or
        // 3 passed to the fragment.
        adapter.addFragment(TourDetailFragment.newInstance(rspModel,1),"景点视频");
        adapter.addFragment(TourDetailFragment.newInstance(rspModel,2),"视频导游");
        adapter.addFragment(TourDetailFragment.newInstance(rspModel,3),"其他视频");
        getView().getViewPager().setAdapter(adapter);
        // A limit of 3 keeps all three fragments alive beside the current page, so switching tabs
        // does not recreate them.
        getView().getViewPager().setOffscreenPageLimit(3);
        //绑定TabLayout
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Tab entries are built from the adapter's titles in insertion order, so tab index and
        // page index match and the two listeners below pass positions straight across.
        for (int i = 0; i < adapter.getTitles().size(); i++) {
            mTabEntities.add(new TabEntity(adapter.getTitles().get(i),0,0));
        }
        getView().getTabLayout().setTabData(mTabEntities);
        getView().getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getView().getViewPager().setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //ViewPager事件监听
        getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //修改Tab选中
                getView().getTabLayout().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    @Override
    public void initIntroduceBottomDialog(String name,String desc, final String voicePath) {
        // Pauses the video first so the two players do not sound together; every call builds a new
        // dialog and a new VoicePlayerView, and the field keeps only the latest one for
        // stopVoicePlayer and voiceIsPlaying.
        stopPlay();
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_tour_introduce,null);
        TextView mName = (TextView) view.findViewById(R.id.txt_name);
        TextView mDesc = (TextView) view.findViewById(R.id.txt_desc);
        TextView mTimeCurrent = (TextView) view.findViewById(R.id.time_current);
        TextView mTimeTotal = (TextView) view.findViewById(R.id.time_total);
        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        final ImageButton mPlayOrPause = (ImageButton) view.findViewById(R.id.play_pause);
        voicePlayer = new VoicePlayerView(mSeekBar, mTimeTotal, mTimeCurrent);
        isFirstPlay = true;
        // The listener receives the player created just above, the same instance the play button
        // uses.
        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent(voicePlayer,mTimeCurrent));
        mPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirstPlay is static and is reset when each dialog opens, so only the first
                // tap in a dialog calls playUrl and later taps only toggle the player.
                if (isFirstPlay) {
                    LogUtils.d("isFirstPlay--->",voicePath);
                    isFirstPlay = false;
                    // playUrl runs on a new thread, so the play or pause toggle below runs
                    // straight away without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            voicePlayer.playUrl(voicePath);
                        }
                    }).start();
                }
                if (voicePlayer.mediaPlayer.isPlaying()){
                    voicePlayer.pause();
                    mPlayOrPause.setImageResource(R.drawable.play_btn_style);
                }else {
                    voicePlayer.play();
                    mPlayOrPause.setImageResource(R.drawable.pause_btn_style);
                }
            }
        });
        mName.setText(name);
        // The description is rendered as HTML markup rather than shown as plain text.
        mDesc.setText(Html.fromHtml(desc));
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    //进度条事件
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener{
        /**
         * Target position computed by the last progress change; onStopTrackingTouch seeks to it,
         * so a drag seeks once at release rather than on every move.
         */
        int progress;
        private VoicePlayerView mVoicePlayer;
        private TextView timeCurrent;
        public SeekBarChangeEvent(VoicePlayerView voicePlayer, TextView timeCurrent){
            mVoicePlayer = voicePlayer;
            this.timeCurrent = timeCurrent;
        }
        /**
         * Worked example: with a duration of 200000 and a maximum of 100, progress 25 gives 200000
         * × 25 / 100 = 50000, whereas 25 / 100 alone would be 0.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 原本是(progress/seekBar.getMax())*player.mediaPlayer.getDuration()
            //这里会出现一个问题： 因为seekBar.getMax()是int类型，
            // 如果时间很长的话，(progress/seekBar.getMax())结果为0，会出现拖动没有效果的问题,
            // 要先乘再除
           this.progress = mVoicePlayer.mediaPlayer.getDuration()*progress/seekBar.getMax();
            // The parameter progress shadows the field, so the time text receives the bar's own
            // value, not the computed target held in this.progress.
            mVoicePlayer.updateTextViewWithTimeFormat(timeCurrent,progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only on release, using the target from the last progress change.
            mVoicePlayer.mediaPlayer.seekTo(this.progress);
        }
    }
    /**
     * Each call creates a fresh client set to high-accuracy mode with a 2000 ms interval;
     * onLocationChanged stops it at the first non-null result, so each call yields one result.
     */
    @Override
    public void aMapRelocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void stopVoicePlayer() {
        // Only pauses; before any introduction dialog has opened there is no player and the call
        // does nothing.
        if (voicePlayer != null){
            voicePlayer.pause();
        }
    }

    @Override
    public boolean voiceIsPlaying() {
        // False until a dialog has created a player.
        return voicePlayer != null && voicePlayer.mediaPlayer.isPlaying();
    }

    //隐藏播放控制条及定时刷新进度条
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the presenter,
        // and every message handled here touches views.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_HIDE_VIDEO_CONTROL:
                    // One timer hides both the controls and the stream list.
                    hideVideoControl();
                    hideStreamSelectView();
                    break;
                case MSG_UPDATE_SEEKBAR_POSITION:
                    //每秒钟更新seekbar,更新进度条
                    int currentSecond = (int) getView().getVideoView().getCurrentPosition() / 1000;
                    // currentSecond is the position in whole seconds, e.g. 65900 ms gives 65,
                    // matching the bar maximum set in onPrepared.
                    getView().getSeekBar().setProgress(currentSecond);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), currentSecond);
                    // Re-posting itself makes a one-second loop that runs until a pause in
                    // playOrPause, a drag start, onPrepared's reset or destroy removes it.
                    this.sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;
            }
        }

    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Stopping at the first non-null result, even an error, ends updates, so a failure is
            // only logged and aMapRelocation must be called again to retry.
            mlocationClient.stopLocation();
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // Success is error code 0; the view receives longitude before latitude.
                getView().aMapRelocationSuccess(amapLocation.getLongitude(), amapLocation.getLatitude());

                LogUtils.d("定位成功--->","定位结果来源:" + amapLocation.getLocationType() +
                        "时间:" +date.toString() +
                        "经度:" +amapLocation.getLongitude() +
                        "纬度:" +amapLocation.getLatitude()+
                        "精度信息" +amapLocation.getAccuracy());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.d("VideoView准备就绪监听", "onPrepared");
        // The pause icon and the hide timer are set up front because playback starts at the end of
        // this method.
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        // A zero duration leaves nothing to size or seek, so the bar gets maximum 0 and is not
        // enabled here.
        if (getView().getVideoView().getDuration() != 0) {
            LogUtils.d("视频宽度--->",
                    getView().getVideoView().getVideoWidth() + "   视频高度--->"
                            + getView().getVideoView().getVideoHeight());
            // Width smaller than height marks the video as vertical, which setFullScreen and
            // setMinScreen read later; 720 × 1280 is vertical, 1280 × 720 is not.
            if (getView().getVideoView().getVideoWidth() < getView().getVideoView().getVideoHeight()) {
                //视频为竖屏
                isVerticalScreen = true;
                setVideoPageSize(0);
                LogUtils.d("视频源--->","宽度<高度视频源为竖屏");
            } else {
                isVerticalScreen = false;
            }
            // Duration in whole seconds becomes the bar maximum, so bar positions and seekTo
            // arguments share that unit; 125400 ms gives 125 and a total of 02:05.
            int second = (int) getView().getVideoView().getDuration() / 1000;
            updateTextViewWithTimeFormat(getView().getTimeTotal(), second);
            getView().getSeekBar().setMax(second);
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->", second + "秒");
            //如果是切换视频，会有一个seekTo
            if (currentProgress != 0){
                seekTo(currentProgress);
            }
        } else {
            updateTextViewWithTimeFormat(getView().getTimeTotal(), 0);
            getView().getSeekBar().setMax(0);
        }
        startPlay();
        // Removing before sending keeps a single refresh loop alive even when a switch prepares a
        // second source.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }

    //视频播放完成监听
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Controls are shown only if hidden, and no hide message is posted here.
        if (getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            //唤醒播放控制条
            showVideoControl();
            //根据播放状态调整暂停和开始按钮的图片
            if (getView().getVideoView().isPlaying()) {
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            } else {
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
        }
    }

    //更新加载
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffering percent is inserted into the loading_percent string resource through
        // String.format.
        getView().getLoadingPercent().setText(String.format(getView().getVideoActivity().getResources().getString(R.string.loading_percent), percent));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Pauses only if playing and records that in needResume, so buffering end resumes
                // only what it paused.
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                // The variable named percent holds the duration in seconds; zero hides the loading
                // view instead of showing it.
                final int percent = (int) mp.getDuration() / 1000;
                if (percent == 0) {
                    //当前视频不存在
                    hideControlLoading();
                } else {
                    showControlLoading();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    startPlay();
                    needResume = false;
                }
                hideControlLoading();
                break;
        }
        // Returning true reports every info event as handled.
        return true;
    }

    //视频触屏监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //按下视频时唤醒播放工具条，延时后再隐藏
        if (event.getAction() == MotionEvent.ACTION_DOWN && getView().getVideoControl().getVisibility() == View.INVISIBLE) {
            //唤醒播放控制条
            showVideoControl();
            //根据播放状态调整暂停和开始按钮的图片
            if (getView().getVideoView().isPlaying()) {
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            } else {
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
            //延时隐藏播放控制条
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        }
        // Only a press while the controls are hidden shows them and posts a hide; returning false
        // lets the touch go on to the view's own handling.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Passing null drops every pending message, which ends the one-second refresh loop and any
        // queued hide, so neither touches the view after teardown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Resetting the shared static keeps the next presenter from seeking to this video's saved
        // position.
        currentProgress = 0;
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

}
