/*
 * Looks up every view field of a VideoDetailActivity in the inflated layout, and later releases
 * those fields. The constructor lets the parent binding run first. It then resolves each id with
 * Butter Knife's findRequiredViewAsType, which casts the found view to the given class and fails
 * when the id is absent or the view has another type, naming the field from its description
 * string. unbind() sets each of the same fields back to null, so the activity holds no view
 * references once it is torn down.
 */
package com.ixrozo.wda.ui.activitys.video;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

/**
 * The type parameter lets a subclass of VideoDetailActivity be bound with the same lookups;
 * whatever the parent binding covers is handled by the super calls.
 */
public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> extends BaseActivity_ViewBinding<T> {
	public VideoDetailActivity_ViewBinding(T target, View source) {
		// Runs before any lookup here, so the parent binding's work is finished first; the target
		// read back in unbind() is the parent's field.
		super(target, source);

		// Player views: the video surface, play button, elapsed-time label, seek bar and
		// total-time label, then the scale button, control bar, loading text and container, center
		// layout and toolbar.
		target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
		target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
		target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
		target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
		target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
		target.mVideoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'mVideoScale'", ImageButton.class);
		target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
		target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
		target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
		target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		// Stream selection views: the title, the list of streams and the container that holds
		// them.
		target.mVideoStreamTitle = Utils.findRequiredViewAsType(source, R.id.video_stream_title, "field 'mVideoStreamTitle'", TextView.class);
		target.mSelectStreamsList = Utils.findRequiredViewAsType(source, R.id.select_streams_list, "field 'mSelectStreamsList'", RecyclerView.class);
		target.mSelectStreamContainer = Utils.findRequiredViewAsType(source, R.id.select_stream_container, "field 'mSelectStreamContainer'", LinearLayout.class);

		// Detail body: title, description, recommendation and comment lists, the empty-comment
		// placeholder and the scroll container.
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
		target.mDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mDesc'", TextView.class);
		target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'mRecommendRecyclerView'", RecyclerView.class);
		target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
		target.mEmptyComment = Utils.findRequiredViewAsType(source, R.id.empty_comment_layout, "field 'mEmptyComment'", LinearLayout.class);
		target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);

		// The id txt_go_comment is bound to mCommentLayout as a TextView, so that field's declared
		// type in the activity must accept a TextView.
		target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.txt_go_comment, "field 'mCommentLayout'", TextView.class);
		target.mCreatorHead = Utils.findRequiredViewAsType(source, R.id.img_creator_head, "field 'mCreatorHead'", CircleImageView.class);
		target.mCreatorName = Utils.findRequiredViewAsType(source, R.id.txt_creator_name, "field 'mCreatorName'", TextView.class);
		target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
		target.mTxtCommentCount = Utils.findRequiredViewAsType(source, R.id.txt_commentCount, "field 'mTxtCommentCount'", TextView.class);
		target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
		target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);

		// The status view is looked up last; a missing id in any line above stops construction
		// before this point.
		target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
	}

	/**
	 * Clears exactly the fields the constructor set; a field added to the constructor needs a
	 * matching null here, or the view it points to stays reachable from the activity.
	 */
	@Override public void unbind() {
		// The target is read into a local before super.unbind(), so the clearing below works
		// whatever the parent does to its own reference.
		T target = this.target;

		super.unbind();

		// After this, activity code that still runs finds these views null and must check before
		// using them.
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
		target.mVideoStreamTitle = null;
		target.mSelectStreamsList = null;
		target.mSelectStreamContainer = null;

		target.mTitle = null;
		target.mDesc = null;
		target.mRecommendRecyclerView = null;
		target.mCommentRecyclerView = null;
		target.mEmptyComment = null;
		target.mNestedScrollView = null;

		target.mCommentLayout = null;
		target.mCreatorHead = null;
		target.mCreatorName = null;
		target.mImgComment = null;
		target.mTxtCommentCount = null;
		target.mImgFollow = null;
		target.mImgShare = null;

		target.mMultipleStatusView = null;
	}
}
