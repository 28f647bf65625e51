/*
 * Defines the view–presenter contract for the scenic detail screen. The view exposes its widgets
 * for the video player, detail header, labels, address, tickets, weather and hotel list, so the
 * presenter can drive them directly. It also declares three success callbacks, for details, buy
 * status and hotel data. The presenter covers playback and sizing, loading details by id and buy
 * status by token, and filling each section from a loaded TourDetailsRspModel. getScenicHotelData
 * needs that model already in hand.
 */
package com.ixrozo.wda.presenter.tour;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.model.api.tour.TourDetailsRspModel;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

/**
 * 景区详情接口
 */
public interface TourDetailsContract {
    // 显示层
    interface View extends BaseContract.View<TourDetailsContract.Presenter>{
        /** 控制视图 */
        Activity getVideoActivity(); // 获取VideoActivity用于view生命周期管理
        /**
         * The presenter gets these player widgets only through the getters and updates them
         * itself, so its playback methods depend on the view returning the widgets bound to the
         * screen.
         */
        RelativeLayout getVideoControl();
        ImageButton getPlayPause();
        TextView getPlayTime();
        TextView getTimeCurrent();
        TextView getTimeTotal();
        SeekBar getSeekBar();
        ImageView getCoverPlay();
        ImageButton getVideoScale();
        CenterLayout getVideoCenter();
        LinearLayout getControlLoading();
        TextView getLoadingPercent();
        /**
         * VideoView and CenterLayout are Vitamio player widgets, not the platform classes of the
         * same name.
         */
        VideoView getVideoView();
        TextView getTotalSize();
        TextView getImgDescSize();
        TextView getPanoramaSize();
        TextView getVideoSize();
        /** 详情视图 */
        Toolbar getToolbar();
        TextView getTourScenicName();
        ImageView getTourScenicCover();
        ExpandableTextView getTourScenicDesc();
        /** Label视图 */
        RecyclerView getLabelRecyclerView();
        /** 景区地址和开放时间 */
        TextView getScenicAddress();
        TextView getOpenTime();
        /** 免费开放部分景区提醒预约与门票价格折扣 */
        TextView getWjtTakeYouToTour();
        TextView getTicketRates();
        /** 去购票TextView */
        TextView getToBuying();
        /** 景区天气 */
        ImageView getImgWeatherIco();
        /**
         * Today, tomorrow and the day after each have a weather label and a temperature label.
         */
        TextView getTodayWeather();
        TextView getTodayTemperature();
        TextView getTomorrowWeather();
        TextView getTomorrowTemperature();
        TextView getTheDayAfterTomorrowWeather();
        TextView getTheDayAfterTomorrowTemperature();
        /** 景区酒店视图 */
        RecyclerView getHotelRecyclerView();

        /**
         * Success callback for Presenter.getTourDetails. The model it receives is the input that
         * the presenter's init methods take.
         */
        void getTourDetailsSuccess(TourDetailsRspModel tourDetailsRspModel);
        // 获取景区购买状态成功，将状态告诉视图层
        void getTourBuyStatusSuccess(BuyStatusRspModel buyStatusRspModel);
        // 获取尼丁旅行景区酒店数据成功
        void getScenicHotelDataSuccess(NiDingTravelHotelRspModel hotelModel,String token);
    }

    // 交互
    interface Presenter extends BaseContract.Presenter{
        // 设置视频播放框尺寸
         void setVideoPageSize(int height);
        /** 控制视图 */
        void setFullScreen();
        void setMinScreen();
        void initVideoView();
        void initSeekBar();
        void playOrPause();
        void seekTo(long position);
        void startPlay();
        void stopPlay();
        void updateTextViewWithTimeFormat(TextView view, int second);
        /**
         * showControlLoading has two overloads: one with no text and one that takes the content to
         * display.
         */
        void showControlLoading();
        void showControlLoading(String content);
        void hideControlLoading();
        void showVideoControl();
        void hideVideoControl();
        /** 景区详情 */
        void initVideoCover(TourDetailsRspModel tourDetailsRspModel);
        /**
         * Every presenter method returns void. Details for a scenic id come back through
         * View.getTourDetailsSuccess, and getTourBuyStatus reports through
         * getTourBuyStatusSuccess.
         */
        void getTourDetails(int id);
        // 获取景区购买状态，给景区视图层判断是否购买了景区
        void getTourBuyStatus(String token);
        /** 景区详情*/
        void initScenicDesc(TourDetailsRspModel tourDetailsRspModel,String prevText);
        /**
         * initScenicExplain takes the detail model together with a text argument, the same way
         * initScenicDesc takes prevText.
         */
        void initScenicExplain(TourDetailsRspModel tourDetailsRspModel, String text);
        // 初始化景区推荐酒店视图
        void initScenicHotel(NiDingTravelHotelRspModel hotelModel,String token);
        /** 景区天气 */
        void initScenicWeather(List<TourDetailsRspModel.WeatherBean.ForecastBean> forecastBeanList);
        // 获取景区推荐酒店数据
        void getScenicHotelData(String token,TourDetailsRspModel tourDetailsRspModel);
        // 初始化访问指南视图
        void initVisitGuidance(TourDetailsRspModel tourDetailsRspModel);
    }
}
