/*
 * Runs the video detail screen: it drives a media player view, its playback controls and stream
 * picker, and loads the video, recommendation and comment data plus follow, share and comment
 * actions. The view must call initVideoView and initSeekBar first, so that this presenter receives
 * the player's prepare, buffering, info, touch and completion events. Playback state is shared
 * through static fields (mPathlist, currentProgress, isFullScreen, delayedTime) that outlive any
 * one instance. One handler drives two timed jobs: a once-a-second progress refresh that
 * reschedules itself, and a delayed hide of the controls and stream list. Network calls go through
 * helper classes, and their callbacks check that the view is still attached.
 */
package com.ixrozo.wda.presenter.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.StreamSelectAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ShareSdkUtil;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.CommentHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.VideoHelper;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.video.RecResVideoRspModel;
import com.ixrozo.wda.model.api.video.RecVideoRspModel;
import com.ixrozo.wda.model.api.video.ResVideoRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.model.api.video.VideoRspModel;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播详情P层实现
 */
public class VideoPresenter extends BasePresenter<VideoContract.View> implements VideoContract.Presenter, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener{
    /**
     * Adapter for the stream picker list, rebuilt each time the picker opens.
     */
    private StreamSelectAdapter mStreamSelectAdapter;
    /**
     * Set only when buffering starts while the video is playing, so playback resumes at buffering
     * end only if buffering paused it.
     */
    private boolean needResume;  //设置是否需要继续播放
    /**
     * Set in onPrepared when the video is narrower than it is tall; the screen-size methods read
     * it to choose the video layout.
     */
    private boolean isVerticalScreen = false;   //视频源是否是竖屏
    public static boolean isFullScreen = false; //视频是否是全屏播放
    /**
     * Delay in milliseconds, so the controls hide 3.5 seconds after the last show, touch or seek.
     */
    public static int delayedTime = 3500;  //进入播放和手势操作后控制UI隐藏时间
    /**
     * Position in seconds saved when the stream changes; onPrepared seeks to it when it is
     * non-zero, and destroy resets it to 0.
     */
    public static long currentProgress;    //记录切换视频源时的当前播放位置
    public static final int MSG_HIDE_VIDEO_CONTROL = 1; //隐藏视频控制界面和视频源选择列表
    public static final int MSG_UPDATE_SEEKBAR_POSITION = 2;    //更新视频播放进度
    /**
     * Holds the stream choices. showStreamSelectView reads its size, so it must hold a list before
     * the picker opens.
     */
    public static List<VideoInfo.PathlistBean> mPathlist;   //视频多源地址
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * presenter and runs both messages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_HIDE_VIDEO_CONTROL:
                    hideVideoControl();
                    hideStreamSelectView();
                    break;
                case MSG_UPDATE_SEEKBAR_POSITION:
                    // The player reports milliseconds and the seek bar counts seconds, so 83500 ms
                    // becomes 83 here.
                    int curPosition = (int) getView().getVideoView().getCurrentPosition() / 1000;
                    getView().getSeekBar().setProgress(curPosition);
                    updateTextViewWithTimeFormat(getView().getTimeCurrent(), curPosition);
                    // Reschedules itself, so the refresh repeats every second until removeMessages
                    // or destroy stops it.
                    sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR_POSITION, 1000);
                    break;
            }
        }
    };

    public VideoPresenter(VideoContract.View view, Context context) {
        super(view, context);
    }

    /**
     * 初始化配置VideoView
     */
    @Override
    public void initVideoView() {
        //设置缓冲大小
        getView().getVideoView().setBufferSize(1024 * 1024);
        // Sets high video quality on the player before any path is loaded.
        getView().getVideoView().setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        getView().getVideoView().requestFocus();
        // Registers this presenter for all five player and touch events, so the callbacks below
        // fire only after this call.
        getView().getVideoView().setOnPreparedListener(this);
        getView().getVideoView().setOnBufferingUpdateListener(this);
        getView().getVideoView().setOnInfoListener(this);
        getView().getVideoView().setOnTouchListener(this);
        getView().getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void initSeekBar() {
        // Stays disabled until onPrepared finds a non-zero duration, so a stream with no length
        // cannot be dragged.
        getView().getSeekBar().setEnabled(false);
        getView().getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for both user drags and setProgress from the refresh timer, so the current-time
            // label always matches the thumb.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                //SeekBar进度
                updateTextViewWithTimeFormat(getView().getTimeCurrent(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the refresh timer during a drag so it cannot move the thumb back, and
                // cancels the pending hide so the controls stay visible.
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in seconds; seekTo converts it to milliseconds for the player.
                int dest = seekBar.getProgress();
                seekTo(dest);
                // Restarts the refresh loop that the drag stopped, and schedules the hide again
                // from this moment.
                mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
            }
        });
    }

    @Override
    public void playOrPause() {
        // Checks the real player state rather than a stored flag, so the button always toggles to
        // the opposite of what the player is doing.
        if (getView().getVideoView() != null){
            if (getView().getVideoView().isPlaying()){
                stopPlay();
                // Stops the refresh timer while paused, so the label and thumb do not keep polling
                // a position that is not moving.
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }else {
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
    public void seekTo(long progress) {
        // Converts seconds to milliseconds: seekTo(90) asks the player for 90000.
        getView().getVideoView().seekTo(progress * 1000);
    }

    @Override
    public void setFullScreen() {
        // Uses sensor landscape, so either landscape direction is allowed while full screen.
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getView().getVideoActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both the container and the video view fill the screen; CenterLayout params take the
        // view's x and y offset as the last two arguments, here 0, 0.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getView().getVideoCenter().setLayoutParams(centerLayoutParams);
        CenterLayout.LayoutParams params = new CenterLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        getView().getVideoView().setLayoutParams(params);
        // Only portrait-shaped videos change layout mode, because onPrepared already changed their
        // mode for the small view.
        if (isVerticalScreen){
            setVideoPageSize(1);//正常
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomin_button);
        // Static, so other classes can read whether playback is full screen without holding this
        // presenter.
        isFullScreen = true;
    }

    @Override
    public void setMinScreen() {
        getView().getVideoActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getView().getVideoActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The small player height comes from the len_200 dimension resource and is used for both
        // the container and the video view.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200));
        getView().getVideoCenter().setLayoutParams(centerLayoutParams);
        CenterLayout.LayoutParams params = new CenterLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getView().getVideoActivity().getResources().getDimensionPixelSize(R.dimen.len_200), 0, 0);
        getView().getVideoView().setLayoutParams(params);
        // Puts portrait-shaped videos back into the same layout mode that onPrepared gave them.
        if (isVerticalScreen) {
            setVideoPageSize(0);//铺满全屏
        }
        getView().getVideoScale().setImageResource(R.drawable.screensize_zoomout_button);
        isFullScreen = false;
    }

    @Override
    public void hideVideoControl() {
        // Uses INVISIBLE, not GONE, and onTouch and onCompletion test for INVISIBLE exactly, so
        // changing this value would stop the controls from coming back.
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
        // The message goes into the same text view that onBufferingUpdate later overwrites with
        // the buffering percent.
        showControlLoading();
        getView().getLoadingPercent().setText(msg);
    }

    /**
     * 更新视频播放当前时间和总时长
     *
     * @param timeView  当前视图
     * @param seconds  秒数
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void updateTextViewWithTimeFormat(TextView timeView, int seconds) {
        // Splits seconds into fields: 3725 gives hour 1, minute 2, seconds 5, shown as 01:02:05,
        // while 125 gives 02:05 with no hour field.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        seconds = seconds % 60;
        String formatText;
        if (hour != 0){
            formatText = String.format("%02d:%02d:%02d", hour, minute, seconds);
        }else {
            formatText = String.format("%02d:%02d", minute, seconds);
        }
        timeView.setText(formatText);
    }

    @Override
    public void hideStreamSelectView() {
        // Uses GONE, so the hidden picker takes no layout space.
        getView().getSelectStreamContainer().setVisibility(View.GONE);
    }

    @Override
    public void showStreamSelectView() {
        // Returns early on an empty list, so the picker never opens with no rows.
        if (mPathlist.size() == 0) return;
        getView().getSelectStreamContainer().setVisibility(View.VISIBLE);
        // Clears any earlier hide and schedules a new one, so the picker closes 3.5 seconds after
        // it opens.
        mHandler.removeMessages(MSG_HIDE_VIDEO_CONTROL);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        // The layout manager and adapter are rebuilt on each open, so the list shows the current
        // mPathlist contents.
        getView().getSelectStreamsList().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mStreamSelectAdapter = new StreamSelectAdapter(R.layout.item_stream, mPathlist);
        getView().getSelectStreamsList().setAdapter(mStreamSelectAdapter);
        mStreamSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //获取记录中断时的currentPosition进行后续播放
                currentProgress = getView().getVideoView().getCurrentPosition() / 1000;
                // Saves the position before the path changes so onPrepared can resume the new
                // stream there, then hides the picker and shows a loading message naming the
                // chosen stream.
                hideStreamSelectView();
                showControlLoading(mPathlist.get(i).desc + mContext.getString(R.string.txt_switching));
                getView().getVideoStreamTitle().setText(mPathlist.get(i).desc);
                // Setting a new path makes the player prepare again, which calls onPrepared once
                // the new stream is ready.
                getView().getVideoView().setVideoPath(mPathlist.get(i).path);
            }
        });
    }

    @Override
    public void setVideoPageSize(int flag) {
        // Checks for a null player before changing the layout; the flag picks the layout mode, and
        // the second argument is passed as 0.
        if (getView().getVideoView() != null){
            getView().getVideoView().setVideoLayout(flag, 0);
        }
    }

    @Override
    public void getVideoData(String videoId, String id, final boolean isResVideo) {
        // The flag chooses which endpoint and response model to use.
        if (isResVideo){
            VideoHelper.getResVideoData(mContext, videoId, new DataSource.Callback<ResVideoRspModel>() {
                @Override
                public void onDataLoaded(ResVideoRspModel resVideoRspModel) {
                    // The view may be detached by the time the response arrives, so each callback
                    // checks it first.
                    if (getView() != null) {
                        getView().getResVideoDataSuccess(resVideoRspModel);
                        // Fetches recommendations only after the video loads, using id, not
                        // videoId, as the room id.
                        getRecommendData(id, true);
                    }
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    if (getView() != null) {
                        getView().showError(errorMsg);
                    }
                }
            });
        }else {
            VideoHelper.getVideoData(mContext, videoId, new DataSource.Callback<VideoRspModel>() {
                @Override
                public void onDataLoaded(VideoRspModel videoRspModel) {
                    if (getView() != null) {
                        getView().getVideoDataSuccess(videoRspModel);
                        getRecommendData(id, false);
                    }
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    if (getView() != null) {
                        getView().showError(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void getRecommendData(String roomId, boolean isResVideo) {
        // Follows the same res or plain split as getVideoData, with a different response list type
        // for each.
        if (isResVideo){
            VideoHelper.getRecResVideoData(mContext, roomId, new DataSource.Callback<List<RecResVideoRspModel>>() {
                @Override
                public void onDataLoaded(List<RecResVideoRspModel> recResVideoRspModels) {
                    if (getView() != null) {
                        getView().getRecResVideoDataSuccess(recResVideoRspModels);
                    }
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    // No recommendations: the loaded video stays and its comments still load.
                    if (getView() != null) {
                        getView().getRecResVideoDataSuccess(new ArrayList<RecResVideoRspModel>());
                    }
                }
            });
        }else {
            VideoHelper.getRecVideoData(mContext, roomId, new DataSource.Callback<List<RecVideoRspModel>>() {
                @Override
                public void onDataLoaded(List<RecVideoRspModel> recVideoRspModels) {
                    if (getView() != null) {
                        getView().getRecVideoDataSuccess(recVideoRspModels);
                    }
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    // A failure is passed on as an empty list, so the view gets the same success
                    // call with no items.
                    if (getView() != null) {
                        getView().getRecVideoDataSuccess(new ArrayList<RecVideoRspModel>());
                    }
                }
            });
        }
    }

    @Override
    public void getCommentData(String id) {
        CommentHelper.getCommentList(mContext, id, new DataSource.Callback<List<CommentRspModel>>() {
            @Override
            public void onDataLoaded(List<CommentRspModel> commentRspModels) {
                if (getView() != null) {
                    getView().getCommentDataSuccess(commentRspModels);
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                // A comment load failure is only logged; the view is not told.
                LogUtils.e("点播直播详情评论获取出错--->", errorMsg);
            }
        });
    }

    @Override
    public void doFollow(int type, final boolean isResVideo, final VideoRspModel videoRspModel, final ResVideoRspModel resVideoRspModel) {
        // Type 0 adds a favorite at once with action value 1; any other type first asks for
        // confirmation and then removes it with action value 0.
        if (type == 0){
            if (isResVideo){
                AccountHelper.addOrCancelFavorites(mContext, Account.getAuthKey(mContext), resVideoRspModel.id, 1, resVideoRspModel.type,
                        new DataSource.SucceedCallback<Void>() {
                            @Override
                            public void onDataLoaded(Void data) {
                                if (getView() != null) {
                                    getView().followSuccess();
                                }
                            }
                        });
            }else {
                // The plain model keeps its id as a string, so it is parsed to int here;
                // Integer.parseInt throws NumberFormatException for text that is not a number.
                AccountHelper.addOrCancelFavorites(mContext, Account.getAuthKey(mContext), Integer.parseInt(videoRspModel.id), 1, videoRspModel.type,
                        new DataSource.SucceedCallback<Void>() {
                            @Override
                            public void onDataLoaded(Void data) {
                                if (getView() != null) {
                                    getView().followSuccess();
                                }
                            }
                        });
            }
        }else {
            // The dialog is built from mContext, which must be an Activity context for the dialog
            // to show.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.txt_collect_msg);
            builder.setPositiveButton(R.string.txt_attention_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (isResVideo){
                        AccountHelper.addOrCancelFavorites(mContext, Account.getAuthKey(mContext), resVideoRspModel.id, 0, resVideoRspModel.type,
                                new DataSource.SucceedCallback<Void>() {
                                    @Override
                                    public void onDataLoaded(Void data) {
                                        if (getView() != null) {
                                            getView().cancelFollowSuccess();
                                        }
                                    }
                                });
                    }else {
                        AccountHelper.addOrCancelFavorites(mContext, Account.getAuthKey(mContext), Integer.parseInt(videoRspModel.id), 0, videoRspModel.type,
                                new DataSource.SucceedCallback<Void>() {
                                    @Override
                                    public void onDataLoaded(Void data) {
                                        if (getView() != null) {
                                            getView().cancelFollowSuccess();
                                        }
                                    }
                                });
                    }
                }
            });
            builder.setNegativeButton(R.string.txt_attention_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Choosing cancel keeps the favorite, so the view is told the follow still
                    // stands.
                    getView().followSuccess();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void doShare(boolean isResVideo, VideoRspModel videoModel, ResVideoRspModel resVideoModel) {
        if (isResVideo){
            // Both branches pass the same fields in the same order: type, id, name, description,
            // the app name string, link and image.
            ShareSdkUtil.showShare(mContext, resVideoModel.type, resVideoModel.id, resVideoModel.name, resVideoModel.desc,
                    mContext.getString(com.mob.guard.R.string.app_name), resVideoModel.url, resVideoModel.image);
        }else {
            ShareSdkUtil.showShare(mContext, videoModel.type, Integer.parseInt(videoModel.id), videoModel.name, videoModel.desc,
                    mContext.getString(com.mob.guard.R.string.app_name), videoModel.url, videoModel.image);
        }
    }

    @Override
    public void doComment(boolean isResVideo, VideoRspModel videoModel, ResVideoRspModel resVideoModel, String comment) {
        if (isResVideo){
            // Sends the video's name, id and type with action value 1 and the comment text, then
            // reports success or the error message to the view.
            AccountHelper.addDelReplyComment(mContext, Account.getAuthKey(mContext), resVideoModel.name, resVideoModel.id, resVideoModel.type,
                    1, comment, new DataSource.Callback<Void>() {
                        @Override
                        public void onDataLoaded(Void data) {
                            if (getView() != null) {
                                getView().commentSuccess();
                            }
                        }

                        @Override
                        public void onDataNotAvailable(String errorMsg) {
                            if (getView() != null) {
                                getView().commentError(errorMsg);
                            }
                        }
                    });
        }else {
            AccountHelper.addDelReplyComment(mContext, Account.getAuthKey(mContext), videoModel.name, Integer.parseInt(videoModel.id), videoModel.type,
                    1, comment, new DataSource.Callback<Void>() {
                        @Override
                        public void onDataLoaded(Void data) {
                            if (getView() != null) {
                                getView().commentSuccess();
                            }
                        }

                        @Override
                        public void onDataNotAvailable(String errorMsg) {
                            if (getView() != null) {
                                getView().commentError(errorMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts at the end of this method, so the button shows pause now, and the
        // controls are set to hide after delayedTime.
        getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        // A duration of 0 means the stream has no known length: the total shows 00:00, the bar max
        // is 0 and the bar stays disabled.
        if(getView().getVideoView().getDuration() == 0){
            updateTextViewWithTimeFormat(getView().getTimeTotal(), 0);
            getView().getSeekBar().setMax(0);
        }else{
            LogUtils.d("视频宽度--->", getView().getVideoView().getVideoWidth() + "   视频高度--->" + getView().getVideoView().getVideoHeight());
            // A video narrower than it is tall is marked portrait-shaped and switched to layout
            // mode 0 at once.
            if (getView().getVideoView().getVideoWidth() < getView().getVideoView().getVideoHeight()){
                isVerticalScreen = true;
                setVideoPageSize(0);//铺满全屏
                LogUtils.d("视频源--->", "宽度<高度视频源为竖屏");
            }else {
                isVerticalScreen = false;
            }
            // Converts the duration in milliseconds to seconds so the seek bar works in whole
            // seconds.
            int duration = (int) getView().getVideoView().getDuration() / 1000;
            updateTextViewWithTimeFormat(getView().getTimeTotal(), duration);
            getView().getSeekBar().setMax(duration);
            getView().getSeekBar().setEnabled(true);
            LogUtils.d("视频总时长--->", duration + "秒");
            // Resumes at the position saved during a stream switch; it does this only when the
            // duration is known.
            if (currentProgress != 0){
                seekTo(currentProgress);
            }
        }
        startPlay();
        // Removes any pending refresh before starting a new one, so repeated prepares never run
        // two refresh loops at once.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR_POSITION);
        mHandler.sendEmptyMessage(MSG_UPDATE_SEEKBAR_POSITION);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Shows the controls again only if they were hidden, choosing the button icon from the
        // player's actual state.
        if (getView().getVideoControl().getVisibility() == View.INVISIBLE){
            showVideoControl();
            if (getView().getVideoView().isPlaying()){
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            }else {
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Writes the percent, 0 to 100, into the loading_percent format string.
        getView().getLoadingPercent().setText(String.format(getView().getVideoActivity().getResources()
                .getString(R.string.loading_percent), percent));
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Pauses during buffering only if the video was playing, and records that so
                // buffering end knows whether to resume.
                if (getView().getVideoView().isPlaying()) {
                    stopPlay();
                    needResume = true;
                }
                int duration = (int) mediaPlayer.getDuration() / 1000;
                // A stream with zero duration hides the loading view while buffering; a video with
                // a known duration shows it.
                if (duration == 0){
                    hideControlLoading();
                }else {
                    showControlLoading();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if(needResume){
                    needResume = false;
                    startPlay();
                }
                hideControlLoading();
                break;
        }
        // Returns true for every info code, including ones this switch does not handle.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Reacts only to ACTION_DOWN while the controls are hidden, so moves and repeated taps do
        // not reschedule the hide.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getView().getVideoControl().getVisibility() == View.INVISIBLE){
            showVideoControl();
            if (getView().getVideoView().isPlaying()) {
                getView().getPlayPause().setImageResource(R.drawable.pause_btn_style);
            }else {
                getView().getPlayPause().setImageResource(R.drawable.play_btn_style);
            }
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_CONTROL, delayedTime);
        }
        // Returns false so the touch event still goes on to other handlers.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Resets the shared static position, so the next video opened does not seek to this one's
        // saved spot.
        currentProgress = 0;
        // Passing null removes every pending message, which stops the refresh loop and the delayed
        // hide after the view is gone.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }
}
