/*
 * Defines the contract between a plant-detail screen and its presenter, which loads the detail
 * data and also drives a Vitamio video player. The view exposes its activity and every player
 * widget through getters. The presenter therefore changes the seek bar, time labels, loading
 * panel, control overlay and buttons directly rather than asking the view to do so. Times passed
 * to seekTo and the time formatter are whole seconds; the presenter converts them to the player's
 * milliseconds.
 */
package com.ixrozo.wda.presenter.botany;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.botany.BotanyDetailRspModel;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public interface BotanyContract {
    interface Presenter extends BaseContract.Presenter {
        void getBotany(int BotanyId);

        void initVideoView();

        void initSeekBar();

        void playOrPause();

        void startPlay();

        void stopPlay();

        void playPath(String route);

        void seekTo(long current);

        void setFullScreen();

        void setMinScreen();

        void hideVideoControl();

        void showVideoControl();

        void hideControlLoading();

        void showControlLoading();

        void showControlLoading(String percent);

        /**
         * sendTime is a count of seconds, written as mm:ss, or as hh:mm:ss once it reaches an
         * hour.
         */
        void updateTextViewWithTimeFormat(TextView textView, int sendTime);

        void setVideoPageSize(int screenSize);
    }

    interface View extends BaseContract.View<Presenter> {
        void getBotanySuccess(BotanyDetailRspModel data);

        Activity getVideoActivity();

        VideoView getVideoView();

        CenterLayout getVideoCenter();

        SeekBar getSeekBar();

        TextView getTimeCurrent();

        TextView getTimeTotal();

        TextView getLoadingPercent();

        ImageButton getPlayPause();

        ImageButton getVideoScale();

        TextView getVideoStreamTitle();

        LinearLayout getControlLoading();

        RelativeLayout getVideoControl();
    }
}
