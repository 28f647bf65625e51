/*
 * Contract for a tour detail screen that plays video in Vitamio's VideoView, shows tabs in a
 * pager, offers a stream picker and voice narration, and asks for map relocation. The view only
 * hands out its widgets and activities and receives relocated coordinates. The presenter gets
 * those widgets to set up the tabs and control playback, the seek bar, time labels, full-screen
 * toggling and loading overlays.
 */
package com.ixrozo.wda.presenter.tour;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public interface VideoTourDetailContract {

    interface Presenter extends BaseContract.Presenter {

        void setTabWithViewPager(VideoTourRspModel model);

        void setVideoPageSize(int type);

        void initIntroduceBottomDialog(String name, String businessTime, String playedTimes);

        void aMapRelocation();

        void playPath(String path);

        //////////////////////vitamio start//////////////////////
        void initVideoView();

        void showVideoControl();

        void hideVideoControl();

        void setFullScreen();

        void setMinScreen();

        /**
         * Writes a millisecond value into the label passed in. The view exposes getTimeCurrent and
         * getTimeTotal as such labels.
         */
        void updateTextViewWithTimeFormat(TextView textView, int millisecond);

        void initSeekBar();

        void startPlay();

        void playOrPause();

        void stopPlay();
        //////////////////////vitamio end//////////////////////

        // 视频组件
        void showControlLoading(String percent);

        void showControlLoading();

        void hideControlLoading();

        // 流媒体选择组件
        void showStreamSelectView();

        void hideStreamSelectView();

        // 讲解组件 - 语音
        boolean voiceIsPlaying();

        void stopVoicePlayer();

        void seekTo(long time);
    }

    interface View extends BaseContract.View<Presenter> {

        /**
         * getViewPager and getTabLayout supply the pager and CommonTabLayout that the presenter's
         * tab setup works on.
         */
        ViewPager getViewPager();

        CommonTabLayout getTabLayout();

        FragmentActivity getUnitDetailActivity();

        /**
         * 返回地图定位成功的经纬度
         */
        void aMapRelocationSuccess(double lat, double lng);

        ///////////////////////vitamio start//////////////////////
        VideoView getVideoView();

        RelativeLayout getVideoControl();

        ImageButton getPlayPause();

        ImageButton getVideoScale();

        TextView getTimeCurrent();

        SeekBar getSeekBar();

        TextView getTimeTotal();

        CenterLayout getVideoCenter();
        ///////////////////////vitamio end//////////////////////

        // 视频组件
        TextView getLoadingPercent();

        LinearLayout getControlLoading();

        // 流媒体选择组件
        TextView getVideoStreamTitle();

        LinearLayout getSelectStreamContainer();

        RecyclerView getSelectStreamsList();

        /**
         * A plain Activity, separate from the FragmentActivity returned by getUnitDetailActivity.
         */
        Activity getVideoActivity();
    }
}
