/*
 * Declares the contract for a tour map screen that combines an AMap map with marker, route and
 * image-overlay drawing and an embedded video player with stream selection. The View hands the
 * presenter its map, host activities and individual widgets so the presenter can drive them
 * directly. It receives results through getMarkersSuccess and the overlay load callbacks. The
 * Presenter carries both the map operations and the playback controls.
 */
package com.ixrozo.wda.presenter.tour;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.Marker;
import com.flyco.tablayout.CommonTabLayout;
import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.tour.MapMarkersRspModel;
import com.ixrozo.wda.model.api.tour.RouteRspModel;
import com.ixrozo.wda.ui.activitys.tour.TourMapActivity;

import io.vov.vitamio.widget.CenterLayout;

import java.util.List;

public interface TourMapContract {

    /**
     * Mostly getters for raw widgets rather than display methods, so presenter code works on these
     * views itself.
     */
    interface View extends BaseContract.View<Presenter> {

        void getMarkersSuccess(List<MapMarkersRspModel> data);

        AMap getAMap();

        TourMapActivity getTourMapActivity();

        /**
         * Success and failure outcomes of an overlay image load; the descriptor delivered here has
         * the same type that addOverlayToMap takes as its last argument.
         */
        void loadOverlayImageSuccess(BitmapDescriptor bitmapAndroid);

        void loadOverlayImageFailed();

        CommonTabLayout getTabLayout();

        ViewPager getViewPager();

        RelativeLayout getVideoControl();

        CenterLayout getVideoCenter();

        /**
         * This is android.widget.VideoView, while the train detail contract uses the Vitamio
         * VideoView.
         */
        VideoView getVideoView();

        ImageButton getVideoScale();

        ImageButton getPlayPause();

        TextView getTimeCurrent();

        TextView getTimeTotal();

        SeekBar getSeekBar();

        LinearLayout getControlLoading();

        TextView getLoadingPercent();

        Activity getVideoActivity();

        LinearLayout getSelectStreamContainer();

        RecyclerView getSelectStreamsList();

        ImageView getCloseVideoView();

        TextView getVideoStreamTitle();
    }

    interface Presenter extends BaseContract.Presenter {

        void getMarkers(int tourId);

        void activateLocation();

        void deactivateLocation();

        void addMarkersToMap(double lat, double lng);

        void addStartMarkerToRoute(double lat, double lng);

        void addEndMarkerToRoute(double lat, double lng);

        /**
         * The overlay bounds come as separate south, north, east and west coordinates, with a
         * centre point and a rotation alongside.
         */
        void addOverlayToMap(float rotate, double south, double north, double east, double west, double centerLat, double centerLng, BitmapDescriptor overlayImageBitmap);

        void loadOverlayImage(String url);

        void drawRoute(List<RouteRspModel.RoadBean> path);

        /**
         * Returns AMap Marker objects, which are distinct from the MapMarkersRspModel data
         * supplied through setMarkersData.
         */
        List<Marker> getMarkerList();

        void playPath(String path);

        void startPlay();

        void stopPlay();

        void showVideoControl();

        void hideVideoControl();

        void playOrPause();

        void seekTo(long current);

        void hideControlLoading();

        void showControlLoading();

        /**
         * Overload that takes the progress already formatted as a String.
         */
        void showControlLoading(String percent);

        void setVideoPageSize(int device);

        void hideStreamSelectView();

        void showStreamSelectView();

        void setTabWithViewPager(int size, int[] ids, int[] selectedIds);

        void setMarkersData(List<MapMarkersRspModel> markersData);

        void setFullScreen();

        void setMinScreen();

        void initSeekBar();

        void initVideoView();

        String getPlayingPath();

        void updateTextViewWithTimeFormat(android.widget.TextView view, int second);
    }
}
