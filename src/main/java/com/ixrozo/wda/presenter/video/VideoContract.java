/*
 * Contract between the video screen and its presenter, covering two kinds of video distinguished
 * by an isRes flag. The View hands the presenter its player widgets (VideoView, controls, seek
 * bar, loading indicator, stream picker, toolbar). It also receives separate success callbacks for
 * video, resource video, recommendations, comments, follow and comment results. The Presenter
 * loads video, recommendation and comment data, controls playback and screen size, and performs
 * follow, comment and share.
 */
package com.ixrozo.wda.presenter.video;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.video.RecResVideoRspModel;
import com.ixrozo.wda.model.api.video.RecVideoRspModel;
import com.ixrozo.wda.model.api.video.ResVideoRspModel;
import com.ixrozo.wda.model.api.video.VideoRspModel;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public interface VideoContract {
    interface View extends BaseContract.View<Presenter>{
        Activity getVideoActivity();

        RelativeLayout getVideoControl();

        ImageButton getPlayPause();

        SeekBar getSeekBar();

        CenterLayout getVideoCenter();

        TextView getTimeCurrent();

        TextView getTimeTotal();

        ImageButton getVideoScale();

        LinearLayout getControlLoading();

        TextView getLoadingPercent();

        VideoView getVideoView();

        LinearLayout getSelectStreamContainer();

        RecyclerView getSelectStreamsList();

        void getResVideoDataSuccess(ResVideoRspModel resVideoRspModel);

        void getVideoDataSuccess(VideoRspModel videoRspModel);

        Toolbar getToolbar();

        void getRecResVideoDataSuccess(List<RecResVideoRspModel> value);

        void getCommentDataSuccess(List<CommentRspModel> value);

        void getRecVideoDataSuccess(List<RecVideoRspModel> value);

        void followSuccess();

        void cancelFollowSuccess();

        void commentSuccess();

        void commentError(String strRes);

        TextView getVideoStreamTitle();
    }

    interface Presenter extends BaseContract.Presenter{

        /**
         * The View has one success callback for each kind: getResVideoDataSuccess and
         * getVideoDataSuccess.
         */
        void getVideoData(String resId,String srcId,boolean isRes);

        /**
         * Recommendations are likewise split into getRecResVideoDataSuccess and
         * getRecVideoDataSuccess on the View.
         */
        void getRecommendData(String resId,boolean isRes);

        void initVideoView();

        void initSeekBar();

        void startPlay();

        void seekTo(long ms);

        void updateTextViewWithTimeFormat(TextView mTimeLabel, int time);

        void showVideoControl();

        void hideVideoControl();

        void setMinScreen();

        void setFullScreen();

        void stopPlay();

        /**
         * Unlike UnitDetailContract's version, this takes no arguments.
         */
        void showStreamSelectView();

        void hideStreamSelectView();

        void playOrPause();

        void getCommentData(String recommendTarget);

        /**
         * Follow, comment and share each take both model types plus isRes, so callers pass both
         * model references alongside the flag.
         */
        void doFollow(int orgId, boolean isRes, VideoRspModel videoRspModel, ResVideoRspModel resVideoRspModel);

        void doComment(boolean isRes, VideoRspModel videoRspModel, ResVideoRspModel resVideoRspModel, String comment);

        void showControlLoading();

        /**
         * Overload with a string argument, pairing with the View's getLoadingPercent text view.
         */
        void showControlLoading(String strRes);

        void hideControlLoading();

        void setVideoPageSize(int videoHeight);

        void doShare(boolean isRes, VideoRspModel videoRspModel, ResVideoRspModel resVideoRspModel);
    }
}
