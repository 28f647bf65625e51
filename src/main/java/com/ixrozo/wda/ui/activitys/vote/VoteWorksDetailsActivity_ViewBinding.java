/*
 * Binds the views of VoteWorksDetailsActivity to its package-level fields and clears them on
 * unbind. The constructor lets the parent binding run first. It then resolves each id with Butter
 * Knife's findRequiredViewAsType, which fails when the layout lacks the id or the view there has
 * another type. unbind() sets the same nineteen fields to null.
 */
package com.ixrozo.wda.ui.activitys.vote;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

public class VoteWorksDetailsActivity_ViewBinding<T extends VoteWorksDetailsActivity> extends BaseActivity_ViewBinding<T> {
	public VoteWorksDetailsActivity_ViewBinding(T target, View source) {
		// The parent binding runs before any lookup here; the target read in unbind() is the
		// parent's field.
		super(target, source);

		// Player views, returned by the activity's getters to the presenter; they must be bound
		// before initWidget calls initVideoView and initSeekBar.
		target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
		target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", ImageButton.class);
		target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mTimeCurrent'", TextView.class);
		target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
		target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
		target.mVideoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'mVideoControl'", RelativeLayout.class);
		target.mLoadingPercent = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mLoadingPercent'", TextView.class);
		target.mControlLoading = Utils.findRequiredViewAsType(source, R.id.control_loading, "field 'mControlLoading'", LinearLayout.class);
		target.mVideoCenter = Utils.findRequiredViewAsType(source, R.id.video_center, "field 'mVideoCenter'", CenterLayout.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

		// Detail views; the vote and comment buttons are plain TextViews, and initWidget gives
		// them click listeners.
		target.mWorksName = Utils.findRequiredViewAsType(source, R.id.tv_works_name, "field 'mWorksName'", TextView.class);
		target.mWorksAuthor = Utils.findRequiredViewAsType(source, R.id.tv_works_author, "field 'mWorksAuthor'", TextView.class);
		target.mWorksSchool = Utils.findRequiredViewAsType(source, R.id.tv_works_school, "field 'mWorksSchool'", TextView.class);
		target.mVotes = Utils.findRequiredViewAsType(source, R.id.tv_votes, "field 'mVotes'", TextView.class);
		target.mBtnVote = Utils.findRequiredViewAsType(source, R.id.btn_vote, "field 'mBtnVote'", TextView.class);
		target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", TextView.class);
		// Must be an ExpandableTextView, because initWidget sets its width, line limit, colors and
		// open and close callbacks.
		target.mWorksDesc = Utils.findRequiredViewAsType(source, R.id.tv_works_desc, "field 'mWorksDesc'", ExpandableTextView.class);
		target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
		// This layout needs a background, because initWidget calls getBackground().setAlpha on it.
		target.mLayoutFunctionalZone = Utils.findRequiredViewAsType(source, R.id.layout_functional_zone, "field 'mLayoutFunctionalZone'", LinearLayout.class);
	}

	/**
	 * Clears exactly the fields the constructor set; a field added there needs a matching line
	 * here.
	 */
	@Override public void unbind() {
		// Read into a local before super.unbind(), so the clearing below works whatever the parent
		// does to its own reference.
		T target = this.target;

		super.unbind();

		target.mVideoView = null;
		target.mPlayPause = null;
		target.mTimeCurrent = null;
		target.mSeekbar = null;
		target.mTimeTotal = null;
		target.mVideoControl = null;
		target.mLoadingPercent = null;
		target.mControlLoading = null;
		target.mVideoCenter = null;
		target.mToolbar = null;

		target.mWorksName = null;
		target.mWorksAuthor = null;
		target.mWorksSchool = null;
		target.mVotes = null;
		target.mBtnVote = null;
		target.mBtnComment = null;
		target.mWorksDesc = null;
		target.mNestedScrollView = null;
		target.mLayoutFunctionalZone = null;
	}
}
