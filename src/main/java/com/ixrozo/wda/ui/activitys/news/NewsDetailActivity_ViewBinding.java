/*
 * Binds NewsDetailActivity's fields to views found by id in the source view: the header texts,
 * banner, WebView, language toggle, comment list and empty placeholder, scroll container, bottom
 * action bar, back-to-top button and status view. This runs after the base binding has run. unbind
 * clears every one of these fields after calling the base unbind. The activity relies on these
 * bindings being done before initWidget and initData touch any of the fields.
 */
package com.ixrozo.wda.ui.activitys.news;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrozo.wda.common.base.BaseActivity_ViewBinding;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.banner.BannerView;
import com.ixrozo.wda.ui.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> extends BaseActivity_ViewBinding<T> {
    public NewsDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Every lookup uses a required find, which throws with the quoted field name if the id is
        // absent or the view has another type. The layout must therefore provide every id listed
        // here.
        target.mNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", TextView.class);
        target.mNewsCount = Utils.findRequiredViewAsType(source, R.id.news_count, "field 'mNewsCount'", TextView.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.news_banner, "field 'mBannerView'", BannerView.class);
        // The WebView bound here is the one the presenter sets up in initWidget and the activity
        // destroys in onDestroy.
        target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", WebView.class);
        target.mNews_lang = Utils.findRequiredViewAsType(source, R.id.news_lang, "field 'mNews_lang'", TextView.class);
        target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
        target.mEmptyComment = Utils.findRequiredViewAsType(source, R.id.empty_comment_layout, "field 'mEmptyComment'", LinearLayout.class);
        // The scroll container whose offset drives the back-to-top button and whose fullScroll
        // calls serve the top and comment buttons.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", NestedScrollView.class);
        target.mTxtGoComment = Utils.findRequiredViewAsType(source, R.id.txt_go_comment, "field 'mTxtGoComment'", TextView.class);
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mTxtCommentCount = Utils.findRequiredViewAsType(source, R.id.txt_commentCount, "field 'mTxtCommentCount'", TextView.class);
        target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
        target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        // Bound to img_btn_back_to_top, the same id onClick switches on to scroll back to the top.
        target.mBtnBackToTop = Utils.findRequiredViewAsType(source, R.id.img_btn_back_to_top, "field 'mBtnBackToTop'", ImageButton.class);
        // The status view is handed to setPlaceHolderView in initWidget, so it must be bound
        // before that call.
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local variable first, so all fields can still be cleared after
        // the base unbind.
        T target = this.target;
        super.unbind();

        // Clearing the fields drops the activity's references to these views once it is unbound.
        target.mNewsTime = null;
        target.mNewsCount = null;
        target.mBannerView = null;
        target.mNewsContent = null;
        target.mNews_lang = null;
        target.mCommentRecyclerView = null;
        target.mEmptyComment = null;
        target.mContentView = null;
        target.mTxtGoComment = null;
        target.mImgComment = null;
        target.mTxtCommentCount = null;
        target.mImgFollow = null;
        target.mImgShare = null;
        target.mBtnBackToTop = null;
        target.mMultipleStatusView = null;
    }
}
