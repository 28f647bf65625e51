/*
 * Contract between the unit detail screen and its presenter. The View mostly exposes its widgets
 * (player controls, seek bar, loading indicator, stream picker, toolbar, view pager and tabs) so
 * the presenter can drive video playback and layout directly. The View also receives result
 * callbacks for unit data, comments and attention. The Presenter covers loading unit data, video
 * control, full-screen switching, commenting, attention, sharing and a separate background audio
 * player.
 */
package com.ixrozo.wda.presenter.unit;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public interface UnitDetailContract {
    interface View extends BaseContract.View<Presenter> {
        RelativeLayout getVideoControl();

        ImageButton getPlayPause();

        SeekBar getSeekBar();

        TextView getTimeCurrent();

        TextView getTimeTotal();

        ImageButton getVideoScale();

        LinearLayout getControlLoading();

        Activity getVideoActivity();

        TextView getLoadingPercent();

        VideoView getVideoView();

        LinearLayout getSelectStreamContainer();

        RecyclerView getSelectStreamsList();

        /**
         * The model delivered here is the same type that setTabWithViewPager, doComment,
         * setDefaultPlay and doShare accept.
         */
        void getUnitDataSuccess(UnitDetailRspModel unitDetailRspModel);

        Toolbar getToolbar();

        FragmentActivity getUnitDetailActivity();

        ViewPager getViewPager();

        CommonTabLayout getTabLayout();

        void commentSuccess();

        void commentError(String strRes);

        CenterLayout getVideoCenter();

        TextView getVideoStreamTitle();

        /**
         * Attention results arrive as separate success callbacks for attention and cancellation,
         * which share the single attentionError callback.
         */
        void attentionSuccess();

        void cancelAttentionSuccess();

        void attentionError(String strRes);

        ImageView getImgVoice();
    }

    interface Presenter extends BaseContract.Presenter {
        void getUnitData(String uuid);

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
         * Takes the hide flag, a position, the unit model and the stream path list together,
         * whereas VideoContract's equivalent takes no arguments.
         */
        void showStreamSelectView(boolean hide, int position, UnitDetailRspModel unitDetailRspModel, List<VideoInfo.PathlistBean> pathlistBeans);

        void hideStreamSelectView();

        void playOrPause();

        void showControlLoading();

        /**
         * Overload that carries a percent string, pairing with the View's getLoadingPercent text
         * view.
         */
        void showControlLoading(String percent);

        void hideControlLoading();

        void setTabWithViewPager(UnitDetailRspModel unitDetailRspModel);

        void setVideoPageSize(int mHeight);

        void doComment(UnitDetailRspModel unitDetailRspModel, String comment);

        void setDefaultPlay(UnitDetailRspModel unitDetailRspModel);

        void doAttention(int unitId, int type);

        void doShare(UnitDetailRspModel unitDetailRspModel);

        void setToolbarTitle(String title);

        /**
         * Background audio runs on its own MediaPlayer, apart from the VideoView. The player is
         * exposed through getBgMediaPlayer, with kill, stop, start and toggle methods below.
         */
        void playBgAudio(String mSourceUrlList);

        MediaPlayer getBgMediaPlayer();

        void killBgMediaPlayer();

        void stopPlayBgAudio();

        void startPlayBgAudio();

        void playOrPauseBgAudio();


    }
}
