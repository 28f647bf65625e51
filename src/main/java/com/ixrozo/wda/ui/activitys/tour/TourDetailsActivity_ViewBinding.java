/*
 * Looks up each view of the tour details screen by resource id inside a source view and stores it
 * in a matching field of the activity, then clears those same fields on unbind. The constructor
 * chains to the base binding before its own lookups, and unbind calls the base unbind before
 * nulling its own fields. Every lookup here is required, so a layout that lacks any of these ids,
 * or uses the wrong widget type for one, fails when binding runs, not later through a null field.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

/**
 * The type parameter lets this binding serve subclasses of TourDetailsActivity too; fields are
 * written directly on the target, so none of them can be private.
 */
public class TourDetailsActivity_ViewBinding<T extends TourDetailsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * source is the root searched for every id; each lookup runs once here, so a field keeps
     * pointing at the view found at bind time even if the layout is replaced later.
     */
    public TourDetailsActivity_ViewBinding(T target, View source) {
        // Binds the fields declared for the base activity before the views of this screen.
        super(target, source);

        // findRequiredViewAsType finds the view by id and casts it to the given class; a missing
        // id or a wrong type throws IllegalStateException, and the quoted description is what
        // names the field in that message, so it should match the field name if a field is
        // renamed.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
        target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
        target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
        target.mVideoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'mVideoScale'", ImageButton.class);
        // The video player views come from the Vitamio library, while the control, loading and
        // centering containers are plain layouts; each lookup stands alone, so their order does
        // not matter.
        target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
        target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
        target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
        target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mVideoCoverLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_cover, "field 'mVideoCoverLayout'", FrameLayout.class);
        target.mTourScenicCover = Utils.findRequiredViewAsType(source, R.id.img_tour_scenic_cover, "field 'mTourScenicCover'", ImageView.class);
        target.mCoverBack = Utils.findRequiredViewAsType(source, R.id.img_cover_back, "field 'mCoverBack'", ImageView.class);
        target.mCoverPlay = Utils.findRequiredViewAsType(source, R.id.img_cover_play, "field 'mCoverPlay'", ImageView.class);
        target.mTourScenicName = Utils.findRequiredViewAsType(source, R.id.tv_tour_scenic_name, "field 'mTourScenicName'", TextView.class);
        // The description must be the app's ExpandableTextView, not a plain TextView, or the cast
        // fails at bind time.
        target.mTourScenicDesc = Utils.findRequiredViewAsType(source, R.id.tv_tour_scenic_desc, "field 'mTourScenicDesc'", ExpandableTextView.class);
        // The label and hotel RecyclerViews are only found here; no adapter or layout manager is
        // set, so the activity has to supply both before they show anything.
        target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'mLabelRecyclerView'", RecyclerView.class);
        target.mToBuying = Utils.findRequiredViewAsType(source, R.id.btn_to_buying, "field 'mToBuying'", TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'mTotalSize'", TextView.class);
        target.mPanoramaSize = Utils.findRequiredViewAsType(source, R.id.tv_panorama_size, "field 'mPanoramaSize'", TextView.class);
        target.mVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'mVideoSize'", TextView.class);
        target.mImgDescSize = Utils.findRequiredViewAsType(source, R.id.tv_img_desc_size, "field 'mImgDescSize'", TextView.class);
        target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mPlayTime'", TextView.class);
        target.mWjtTakeYouToTour = Utils.findRequiredViewAsType(source, R.id.tv_wjt_take_you_to_tour, "field 'mWjtTakeYouToTour'", TextView.class);
        target.mToTourMap = Utils.findRequiredViewAsType(source, R.id.btn_to_tour_map, "field 'mToTourMap'", TextView.class);
        // The hotel reservation block holds a container, a "more" text and a list, all bound
        // separately so the activity can hide or fill each part on its own.
        target.mLayoutHotelReservation = Utils.findRequiredViewAsType(source, R.id.layout_hotel_reservation, "field 'mLayoutHotelReservation'", LinearLayout.class);
        target.mTourScenicHotelMore = Utils.findRequiredViewAsType(source, R.id.tv_tour_scenic_hotel_more, "field 'mTourScenicHotelMore'", TextView.class);
        target.mHotelRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotel_recyclerView, "field 'mHotelRecyclerView'", RecyclerView.class);
        target.mOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mOpenTime'", TextView.class);
        target.mTicketRates = Utils.findRequiredViewAsType(source, R.id.tv_ticket_rates, "field 'mTicketRates'", TextView.class);
        target.mVisitGuidanceMore = Utils.findRequiredViewAsType(source, R.id.tv_visit_guidance_more, "field 'mVisitGuidanceMore'", TextView.class);
        target.mScenicAddress = Utils.findRequiredViewAsType(source, R.id.tv_scenic_address, "field 'mScenicAddress'", TextView.class);
        target.mToHere = Utils.findRequiredViewAsType(source, R.id.tv_to_here, "field 'mToHere'", TextView.class);
        // The weather block pairs one weather text with one temperature text for each of three
        // days, plus an icon and the enclosing layout.
        target.mImgWeatherIco = Utils.findRequiredViewAsType(source, R.id.img_weatherIco, "field 'mImgWeatherIco'", ImageView.class);
        target.mTodayWeather = Utils.findRequiredViewAsType(source, R.id.tv_today_weather, "field 'mTodayWeather'", TextView.class);
        target.mTodayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_today_temperature, "field 'mTodayTemperature'", TextView.class);
        target.mTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_weather, "field 'mTomorrowWeather'", TextView.class);
        target.mTomorrowTemperature = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_temperature, "field 'mTomorrowTemperature'", TextView.class);
        target.mTheDayAfterTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_theDayAfterTomorrow_weather, "field 'mTheDayAfterTomorrowWeather'", TextView.class);
        target.mTheDayAfterTomorrowTemperature = Utils.findRequiredViewAsType(source, R.id.tv_theDayAfterTomorrow_temperature, "field 'mTheDayAfterTomorrowTemperature'", TextView.class);
        target.mLayoutScenicWeather = Utils.findRequiredViewAsType(source, R.id.layout_scenic_weather, "field 'mLayoutScenicWeather'", LinearLayout.class);
    }

    /**
     * Clears every field this constructor set so the activity no longer holds views after
     * unbinding, letting them be collected.
     */
    @Override
    public void unbind() {
        // Reads the target into a local first, so the nulling below does not depend on what
        // super.unbind() does to the inherited target field.
        T target = this.target;

        // Lets the base binding clear its own fields before this subclass clears the ones bound in
        // the constructor.
        super.unbind();

        // Each field set in the constructor is nulled here; a field added to one list must be
        // added to the other, or it keeps its view after unbind.
        target.mVideoView = null;
        target.mPlayPause = null;
        target.mTimeCurrent = null;
        target.mSeekbar = null;
        target.mTimeTotal = null;
        target.mVideoScale = null;
        target.mVideoControl = null;
        target.mLoadingPercent = null;
        target.mControlLoading = null;
        target.mVideoCenter = null;
        target.mToolbar = null;
        target.mMultipleStatusView = null;
        target.mVideoCoverLayout = null;
        target.mTourScenicCover = null;
        target.mCoverBack = null;
        target.mCoverPlay = null;
        target.mTourScenicName = null;
        target.mTourScenicDesc = null;
        target.mLabelRecyclerView = null;
        target.mToBuying = null;
        target.mTotalSize = null;
        target.mPanoramaSize = null;
        target.mVideoSize = null;
        target.mImgDescSize = null;
        target.mPlayTime = null;
        target.mWjtTakeYouToTour = null;
        target.mToTourMap = null;
        target.mLayoutHotelReservation = null;
        target.mTourScenicHotelMore = null;
        target.mHotelRecyclerView = null;
        target.mOpenTime = null;
        target.mTicketRates = null;
        target.mVisitGuidanceMore = null;
        target.mScenicAddress = null;
        target.mToHere = null;
        target.mImgWeatherIco = null;
        target.mTodayWeather = null;
        target.mTodayTemperature = null;
        target.mTomorrowWeather = null;
        target.mTomorrowTemperature = null;
        target.mTheDayAfterTomorrowWeather = null;
        target.mTheDayAfterTomorrowTemperature = null;
        target.mLayoutScenicWeather = null;
    }
}
