/*
 * Contract for a work details screen that plays a video and handles comments. The view exposes the
 * player, seek bar, time labels and loading widgets for the presenter to drive, and it receives
 * the comment list and the result of posting a comment. The presenter covers playback control,
 * time formatting and the comment requests.
 */
package com.ixrozo.wda.presenter.vote;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.vote.WorksCommentRspModel;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public interface VoteWorksDetailsContract {

    interface View extends BaseContract.View<Presenter> {
        Toolbar getToolbar();
        VideoView getVideoView();
        CenterLayout getVideoCenter();
        ImageButton getPlayPause();
        LinearLayout getControlLoading();
        SeekBar getSeekBar();
        TextView getTimeTotal();
        TextView getTimeCurrent();
        TextView getLoadingPercent();
        Activity getVideoActivity();
        void getVoteWorksCommentSuccess(List<WorksCommentRspModel> data);
        void commentSuccess();
        void commentError(String strRes);
    }

    interface Presenter extends BaseContract.Presenter {

        void initVideoView();
        void initSeekBar();
        void playOrPause();
        void startPlay();
        void stopPlay();
        /**
         * currPos is in seconds; the presenter multiplies it by 1000 before seeking.
         */
        void seekTo(long currPos);
        void showVideoControl();
        void hideVideoControl();
        void showControlLoading();
        void showControlLoading(String percent);
        void hideControlLoading();
        /**
         * second is a count of seconds, shown as mm:ss or as hh:mm:ss.
         */
        void updateTextViewWithTimeFormat(TextView view, int second);
        /**
         * avd is passed straight through as the player's layout mode.
         */
        void setVideoPageSize(int avd);
        void getVoteWorksComment(String id);
        /**
         * 发送评论
         * @param isWspCmts  是否微视频作品评论，否则为主持人作品评论
         * @param worksId  作品id
         * @param content  评论内容
         */
        void doComment(boolean isWspCmts,int worksId,String content);

    }
}
