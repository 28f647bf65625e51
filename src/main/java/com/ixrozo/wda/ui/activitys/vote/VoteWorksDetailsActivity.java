/*
 * Shows one vote entry: it plays the entry's video, shows its name, author, type, vote count and
 * an expandable description, and lets the user vote, comment and share. The entry and a flag that
 * picks between two sets of endpoints arrive through the intent built by actionStart and are read
 * in initArgs. initData then requests the comment list, and initWidget fills the views and starts
 * the player through the presenter. The presenter answers through the View interface:
 * getVoteWorksCommentSuccess stores the list, commentSuccess reloads it, and the getters at the
 * end hand over the player views. The playback position goes into a static presenter field in
 * onPause and is sought back to in onResume.
 */
package com.ixrozo.wda.ui.activitys.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrozo.wda.adapter.VoteWorksCommentAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ShareSdkUtil;
import com.ixrozo.wda.common.utils.StatusBarUtils;
import com.ixrozo.wda.common.utils.StringUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.ExpandableTextView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.vote.VoteRspModel;
import com.ixrozo.wda.model.api.vote.WorksCommentRspModel;
import com.ixrozo.wda.presenter.vote.VoteWorksDetailsContract;
import com.ixrozo.wda.presenter.vote.VoteWorksDetailsPresenter;
import com.ixrozo.wda.ui.R;

import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

/**
 * Acts as its own click listener for the play, vote and comment views, and onClick dispatches on
 * the view id.
 */
public class VoteWorksDetailsActivity extends PresenterActivity<VoteWorksDetailsContract.Presenter> implements
		VoteWorksDetailsContract.View, View.OnClickListener {

	/**
	 * Extra keys shared by actionStart and initArgs; changing one without the other makes initArgs
	 * read null and false.
	 */
	private static String TAG_VOTE_RSP_MODEL = "VoteRspModel";
	private static String TAG_IS_WSP = "isWSP";

	/**
	 * putExtra only accepts this model because VoteRspModel is Serializable or Parcelable;
	 * initArgs reads it back under the same key.
	 */
	public static void actionStart(Context context, VoteRspModel voteRspModel, boolean isWSP) {
		Intent intent = new Intent(context, VoteWorksDetailsActivity.class);
		intent.putExtra(TAG_VOTE_RSP_MODEL, voteRspModel);
		intent.putExtra(TAG_IS_WSP, isWSP);
		context.startActivity(intent);
	}

	/**
	 * True selects the Wsp endpoints for comments and votes and the share link that carries the
	 * id; false selects the compere ones.
	 */
	private boolean mIsWSP;
	private VoteRspModel mVoteData;
	private List<WorksCommentRspModel> mCommentRspModels;
	/**
	 * Stays true from initData until the first successful comment; while it is true, a loaded list
	 * only updates the comment button, because commentAdapter exists only once the dialog has been
	 * opened.
	 */
	private boolean isFristComment;// 是否是第一次评论
	private VoteWorksCommentAdapter commentAdapter;

	@Override
	protected VoteWorksDetailsContract.Presenter initPresenter() {
		return new VoteWorksDetailsPresenter(this, this);
	}

	@Override
	protected int getContentLayoutId() {
		// Sets the translucent status bar as a side effect of supplying the layout id.
		StatusBarUtils.setTranslucent(this);
		return R.layout.activity_vote_works_details;
	}

	@Override
	protected boolean initArgs(Bundle bundle) {
		// bundle.get returns Object, so the cast relies on actionStart having stored a
		// VoteRspModel here; a missing extra leaves mVoteData null, and initData then throws on
		// mVoteData.id, while getBoolean falls back to false and the compere endpoints.
		mVoteData = (VoteRspModel) bundle.get(TAG_VOTE_RSP_MODEL);
		mIsWSP = bundle.getBoolean(TAG_IS_WSP);
		return super.initArgs(bundle);
	}

	@Override
	protected void initData() {
		super.initData();
		String url;
		if (mIsWSP) {
			url = ApiService.getWspWorksComment(mVoteData.id);
		} else {
			url = ApiService.getCompereWorksComment(mVoteData.id);
		}
		// Only starts the request; the list arrives later in getVoteWorksCommentSuccess.
		mPresenter.getVoteWorksComment(url);
		isFristComment = true;
	}

	LinearLayout mLayoutFunctionalZone;
	@Override
	protected void initWidget() {
		super.initWidget();
		// The presenter reaches the player through the getters at the end of this class, so the
		// view fields must already be bound here.
		mPresenter.initVideoView();
		mPresenter.initSeekBar();
		mPlayPause.setOnClickListener(this);
		mBtnVote.setOnClickListener(this);
		mBtnComment.setOnClickListener(this);
		// setAlpha takes 0 to 255, so 50 leaves the background about a fifth opaque (50/255 ≈
		// 0.2).
		mLayoutFunctionalZone.getBackground().setAlpha(50);// 设置透明度

		mWorksName.setText(mVoteData.workName);
		mWorksAuthor.setText(mVoteData.name);
		// Prefixes the type with '#', so a workType of "Dance" shows as "#Dance".
		mWorksSchool.setText("#" + mVoteData.workType);
		// Appending "" turns the int count into text; a bare int given to setText would be taken
		// as a string resource id.
		mVotes.setText(mVoteData.votesNum + "");

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 描述文字可用宽度：屏幕宽度减去固定像素
		int width = dm.widthPixels - 157;
		LogUtils.d("屏幕宽度--->", width + "");
		mWorksDesc.initWidth(width);
		// The description starts collapsed at three lines, with no animation.
		mWorksDesc.setMaxLines(3);
		mWorksDesc.setHasAnimation(false);
		mWorksDesc.setCloseInNewLine(false);
		mWorksDesc.setOpenSuffixColor(getResources().getColor(R.color.textYellow));
		mWorksDesc.setCloseSuffixColor(getResources().getColor(R.color.textYellow));
		mWorksDesc.setOriginalText(StringUtils.replaceBlank(mVoteData.workDesc));


		// Keeps the scroll container's own LayoutParams object; both callbacks change this one
		// object and set it back, so a size set on open stays in place until close overwrites it.
		layoutParams = mNestedScrollView.getLayoutParams();

		//可展开的文字，根据展开后设置高度
		mWorksDesc.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
			@Override
			public void onOpen() {
				//展开后
				LogUtils.d("展开行数--->", mWorksDesc.getLineCount() + "行");
				// Expanded text of more than eight lines caps the container at a fifth of the
				// screen height, e.g. 1920 / 5 = 384 pixels; shorter text keeps the current height
				// and sets the width to wrap content (-2).
				if (mWorksDesc.getLineCount() > 8) {
					layoutParams.height = dm.heightPixels / 5;
				} else {
					layoutParams.width = -2;
				}
				mNestedScrollView.setLayoutParams(layoutParams);
			}

			@Override
			public void onClose() {
				//合并后
				layoutParams.height = -2;
				layoutParams.width = -1;
				mNestedScrollView.setLayoutParams(layoutParams);
			}
		});

		// Without a URL the player gets no path, and the loading label shows the failure text
		// instead.
		if (!TextUtils.isEmpty(mVoteData.videoUrl)) {
			mVideoView.setVideoPath(mVoteData.videoUrl);
		} else {
			ToastUtils.showLongToast(this.getString(R.string.unit_detail_no_video_url));
			mLoadingPercent.setText(R.string.txt_video_load_failure);
		}
	}
	private DisplayMetrics dm;
	private ViewGroup.LayoutParams layoutParams;

	@Override
	public void onClick(View v) {
		// Clicks on ids not listed here are ignored.
		switch (v.getId()){
			case R.id.play_pause:
				mPresenter.playOrPause();
				break;
			case R.id.btn_vote:// 投票
				doVote();
				break;
			case R.id.btn_comment:// 评论
				doComment();
				break;
		}
	}

	NestedScrollView mNestedScrollView;
	TextView mWorksName;// 标题
	TextView mWorksAuthor;// 艺名
	TextView mWorksSchool;// 院校
	TextView mVotes;// 票数
	TextView mBtnVote;// 投票按钮
	TextView mBtnComment;// 评论按钮
	ExpandableTextView mWorksDesc;// 作品描述
	@Override
	public void getVoteWorksCommentSuccess(List<WorksCommentRspModel> worksCommentRspModelList) {
		mCommentRspModels = worksCommentRspModelList;
		// An empty list leaves the comment button's text as it was; a null list would throw on
		// size().
		if (mCommentRspModels.size() != 0) {
			mBtnComment.setText(FormatCountUtils.formatViewCount((long) mCommentRspModels.size()) + "");
		}
		/**
		 *  防止commentAdapter空指针异常，处理发表评论时，刚初始化不应该赋值
		 */
		if (!isFristComment) {
			// Reached only after a comment has been posted, when the dialog and commentAdapter
			// exist, so the open sheet shows the reloaded list.
			commentAdapter.setNewData(mCommentRspModels);
			DialogUtils.getToCommentLayout().setVisibility(View.INVISIBLE);
			// The sheet may have opened empty: its placeholder and count follow the new list.
			DialogUtils.getEmptyCommentLayout().setVisibility(View.GONE);
			DialogUtils.getCommentSize().setText(FormatCountUtils.formatViewCount((long) mCommentRspModels.size()) + "条评论");
		}
	}

	@Override
	public void commentSuccess() {
		ToastUtils.showShortToast("评论成功");
		// Clearing the flag before the reload routes the next getVoteWorksCommentSuccess into the
		// branch that updates the dialog.
		isFristComment = false;
		String url;
		if (mIsWSP) {
			url = ApiService.getWspWorksComment(mVoteData.id);
		} else {
			url = ApiService.getCompereWorksComment(mVoteData.id);
		}
		// Uses the same endpoint choice as initData.
		mPresenter.getVoteWorksComment(url);
	}

	@Override
	public void commentError(String message) {
		ToastUtils.showShortToast(message);
	}


	@Override
	public void onBackPressed() {
		// Closes the screen directly, without the parent's back handling.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.d(this.getClass().getName(), "--->onPause()");
		// The position is divided by 1000 into whole seconds, so 65400 ms is stored as 65; the
		// field is static, so one value is shared by every instance.
		VoteWorksDetailsPresenter.currentProgress = mVideoView.getCurrentPosition()/ 1000L;
		mPresenter.stopPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d(this.getClass().getName(), "--->onResume()");
		// Seeks to the seconds value saved in the last onPause, or to whatever the static field
		// held before.
		mPresenter.seekTo(VoteWorksDetailsPresenter.currentProgress);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d(this.getClass().getName(), "--->onDestroy()");
		// Stops playback and drops the reference, so getVideoView returns null from here on.
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
	}

	/**
	 * 打开评论弹窗
	 */
	private void doComment() {
		// Builds a new adapter over the list from the last load each time the dialog opens.
		commentAdapter = new VoteWorksCommentAdapter(R.layout.item_comment, mCommentRspModels);
		DialogUtils.showVoteCommentDialog(this, commentAdapter);
		// Read after showVoteCommentDialog, so it refers to the input of the dialog just shown.
		final EditText commentEt = DialogUtils.getEditText();
		DialogUtils.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = commentEt.getText().toString();
				// Empty input shows a hint and sends nothing; text made only of spaces is not
				// empty and is still sent.
				if (!TextUtils.isEmpty(commentEt.getText().toString())) {
					// 调用评论接口,提交数据
					mPresenter.doComment(mIsWSP, mVoteData.id, content);
				} else {
					ToastUtils.showShortToast(R.string.txt_input_comment_hint);
				}
			}
		});
	}

	/**
	 * 调用投票接口
	 */
	private void doVote() {
		// Shown before the request and hidden in both callbacks below.
		showProgressDialog(getString(R.string.prompt_loading));
		String url;
		if (mIsWSP) {
			url = ApiService.getWspDoVote(Account.getAuthKey(this), mVoteData.id);
		} else {// 主持人作品
			url = ApiService.getCompereDoVote(Account.getAuthKey(this), mVoteData.id);
		}
		AccountHelper.doVote(this, url, new DataSource.Callback<Void>() {
			@Override
			public void onDataLoaded(Void aVoid) {
				VoteWorksDetailsActivity.this.hideProgressDialog();
				mBtnVote.setText("已投");
				// The count is raised locally rather than reloaded, e.g. 41 becomes 42, and is
				// stored back into mVoteData so later reads see it.
				int votesNum = mVoteData.votesNum + 1;
				mVoteData.setVotesNum(votesNum);
				mVotes.setText(votesNum + "");// 票数加一
				LogUtils.e("onDataLoaded--->", votesNum + "票投票成功");
			}

			@Override
			public void onDataNotAvailable(String strRes) {
				LogUtils.e("onDataNotAvailable--->", strRes);
				// Only an exact match with the server's daily-limit message marks the button as
				// already voted; every other message marks it as failed.
				if (strRes.equals("您今天投票次数已满")) { // 今日已经投过
					mBtnVote.setText("已投");
				} else {
					mBtnVote.setText("投票失败");
				}
				VoteWorksDetailsActivity.this.hideProgressDialog();
				ToastUtils.showShortToast(strRes);
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_share:
				String url;
				// The Wsp share link carries the entry id; the other link is the same for every
				// entry.
				if (mIsWSP) {
					url = "http://share.example/details1/?" + mVoteData.id;
				} else {
					url = "http://share.example/worksVoting/";
				}
				ShareSdkUtil.showShare(this, 5, mVoteData.id, mVoteData.workName, mVoteData.workDesc, getString(R.string.app_name), url, mVoteData.imgUrl);
				break;
		}
		// Every item, including share, also goes through the parent's handling.
		return super.onOptionsItemSelected(item);
	}

	// start ---> 播放器布局相关
	VideoView mVideoView;
	ImageButton mPlayPause;
	TextView mTimeCurrent;
	SeekBar mSeekbar;
	TextView mTimeTotal;
	RelativeLayout mVideoControl;
	TextView mLoadingPercent;
	LinearLayout mControlLoading;
	CenterLayout mVideoCenter;
	Toolbar mToolbar;

	/**
	 * These getters are how the presenter reaches the player views; each returns the bound field
	 * as it stands at the time of the call.
	 */
	@Override
	public VideoView getVideoView() {
		return mVideoView;
	}

	@Override
	public CenterLayout getVideoCenter() {
		return mVideoCenter;
	}

	@Override
	public SeekBar getSeekBar() {
		return mSeekbar;
	}

	@Override
	public TextView getTimeCurrent() {
		return mTimeCurrent;
	}

	@Override
	public ImageButton getPlayPause() {
		return mPlayPause;
	}

	@Override
	public TextView getTimeTotal() {
		return mTimeTotal;
	}

	@Override
	public TextView getLoadingPercent() {
		return mLoadingPercent;
	}

	@Override
	public LinearLayout getControlLoading() {
		return mControlLoading;
	}

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}

	/**
	 * Gives the presenter this activity as the Activity it needs.
	 */
	@Override
	public Activity getVideoActivity() {
		return this;
	}
}
