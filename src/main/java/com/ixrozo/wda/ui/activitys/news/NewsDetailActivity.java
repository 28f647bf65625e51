/*
 * Shows one news item and lets the user comment on it, collect it, share it and switch its
 * language. Arguments read in initArgs feed initData, which asks the presenter for the item. The
 * presenter answers through the View callbacks: getNewsSuccess fills the page, stores the model
 * and then requests comments. Most click and menu handlers read the stored model, so they depend
 * on that first load. The collect state is held in isCollect, and a language field flips after
 * each load.
 */
package com.ixrozo.wda.ui.activitys.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.wda.adapter.CommentAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.common.utils.FormatCountUtils;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.ShareSdkUtil;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.common.widget.banner.BannerView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.news.NewsRspModel;
import com.ixrozo.wda.presenter.news.NewsDetailContract;
import com.ixrozo.wda.presenter.news.NewsDetailPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;

import java.util.List;

/**
 * 咨询详情
 */

public class NewsDetailActivity extends PresenterActivity<NewsDetailContract.Presenter> implements NewsDetailContract
        .View, View.OnClickListener {
    TextView mNewsTime;
    TextView mNewsCount;
    BannerView mBannerView;
    WebView mNewsContent;
    RecyclerView mCommentRecyclerView;
    LinearLayout mEmptyComment;
    NestedScrollView mContentView;
    TextView mTxtGoComment;
    ImageView mImgComment;
    TextView mTxtCommentCount;
    ImageView mImgFollow;
    ImageView mImgShare;
    ImageButton mBtnBackToTop;
    MultipleStatusView mMultipleStatusView;
    /**
     * Intent extra key for the item id, written by actionStart and read back in initArgs.
     */
    private static String TAG_NEWS_ID = "id";
    private int mNewsId;
    private NewsRspModel mNewsRspModel;
    private static String TAG_IS_FROM_SP = "isFromSp";
    /**
     * When true, going back opens the main screen before this one finishes, instead of only
     * finishing.
     */
    private boolean isFromSP;
    private int isCollect;//资讯是否被关注
    TextView mNews_lang;
    /**
     * The language to request. It starts from DetailsUtil.initLanguage and is swapped to the other
     * language after every successful load that offers English.
     */
    private String mLanguage;

    /**
     * 启动
     *
     * @param context 上下文
     * @param id      咨询/活动/众筹 id
     * @param isFrom  返回时是否需要启动主页
     */
    public static void actionStart(Context context, int id, boolean isFrom) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(TAG_NEWS_ID, id);
        intent.putExtra(TAG_IS_FROM_SP, isFrom);
        context.startActivity(intent);
    }

    @Override
    protected NewsDetailContract.Presenter initPresenter() {
        return new NewsDetailPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mNewsId = bundle.getInt(TAG_NEWS_ID);
        isFromSP = bundle.getBoolean(TAG_IS_FROM_SP, false);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The toolbar shows a loading text until getNewsSuccess replaces it with the item name.
        mToolbarTitle.setText(getString(R.string.loading));
        // 设置返回键
        mToolbar.setNavigationIcon(R.drawable.ic_close_white);
        // 初始化占位布局
        setPlaceHolderView(mMultipleStatusView);
        // 初始化WebView
        mPresenter.initWebView(mNewsContent);
        // 详情页按钮监听
        mTxtGoComment.setOnClickListener(this);
        mImgComment.setOnClickListener(this);
        mImgFollow.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mBtnBackToTop.setOnClickListener(this);
        // 初始化RV
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mCommentRecyclerView.setLayoutManager(linearLayoutManager);
        mCommentRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the comment list scrolls together with the outer
        // NestedScrollView instead of on its own.
        mCommentRecyclerView.setNestedScrollingEnabled(false);
        // 监听ScrollView滑动事件,显示隐藏BackToTopButton
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset below the very top shows the button, and only scrollY 0 hides it.
                    if (scrollY > 0) {
                        mBtnBackToTop.setVisibility(View.VISIBLE);
                    } else {
                        mBtnBackToTop.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // 初始化数据
    @Override
    protected void initData() {
        super.initData();
        mLanguage = DetailsUtil.initLanguage(this);
        mPresenter.start();
        // start() runs before each fetch. The language-toggle listener repeats the same pair of
        // calls.
        mPresenter.getNews(mLanguage, mNewsId);
    }

    /**
     * View.OnClickListener的实现方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back_to_top:// 回到顶部
                mContentView.fullScroll(View.FOCUS_UP);
                break;
            case R.id.txt_go_comment:// 去评论
                // 显示评论弹窗
                commentNews();
                break;
            case R.id.img_comment:// 去评论
                mContentView.fullScroll(NestedScrollView.FOCUS_DOWN);
                break;
            case R.id.img_follow:// 收藏/关注
                // 执行收藏/关注行为
                showProgressDialog(getString(R.string.loading));
                // isCollect tells the presenter whether to collect or to cancel. It answers
                // through collectNewsSuccess or cancelCollectNewsSuccess, and both of those hide
                // the progress dialog.
                mPresenter.collectNews(isCollect, Account.getAuthKey(this), mNewsRspModel.id, mNewsRspModel.type);
                break;
            case R.id.img_share:// 分享
                ShareSdkUtil.showShare(this, mNewsRspModel.type, mNewsRspModel.id, mNewsRspModel.name,
                        mNewsRspModel.desc, getString(R.string.app_name), mNewsRspModel.url, mNewsRspModel.image);
                break;
        }
    }

    /**
     * 获取咨询成功
     *
     * @param model 咨询Model
     */
    @Override
    public void getNewsSuccess(NewsRspModel model) {
        hideLoading();
        // Kept for the follow, share, comment and menu handlers, which all read its id, type or
        // other fields.
        mNewsRspModel = model;
        // 添加评论数量
        FormatCountUtils.formatCommentCount(model.commentCount, mTxtCommentCount);
        // Only the 1 state changes the icon here. Any other value leaves the layout's default icon
        // in place.
        isCollect = model.collect;
        // 修改关注/收藏按钮
        if (model.collect == 1) {// 已经关注/收藏
            mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
        }
        // BannerView 是否显示
        if (model.picInfos.size() != 0) {
            mBannerView.setVisibility(View.VISIBLE);
            mPresenter.initBannerView(mBannerView, model.picInfos);
        }

        if (model.hasEn == 0) {
            mNews_lang.setVisibility(View.GONE);
        } else {
            // 显示可中英文按钮，并监听事件
            if (mLanguage.equals(getString(R.string.txt_zh))) {
                mLanguage = getString(R.string.txt_en);
                mNews_lang.setText(getString(R.string.txt_en));
            } else {
                mLanguage = getString(R.string.txt_zh);
                mNews_lang.setText(getString(R.string.txt_zh));
            }
            // A new listener replaces the previous one on every load. It reads mLanguage when
            // clicked, so it always fetches the language the button shows.
            mNews_lang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                    mPresenter.getNews(mLanguage, mNewsId);
                }
            });
        }

        // 设置标题-时间-view
        mToolbarTitle.setText(model.name);
        mNewsTime.setText(TimeUtils.getFriendlyTimeSpanByNow(model.time));
        mNewsCount.setText(FormatCountUtils.formatViewCount(Long.valueOf(model.viewCount)));
        // 处理图片自适应屏幕
        String data = model.text.replace("<img", "<img style='max-width:100%;height:auto;'").replace("width=530",
                "width=340");
        // 设置资讯详情WebView
        mNewsContent.loadData(data, "text/html; charset=UTF-8", null);

        // 获取评论(根据评论的数量加载)
        mPresenter.getComment(model.id, model.commentCount);
    }

    // 获取评论成功
    @Override
    public void getCommentSuccess(List<CommentRspModel> models) {
        // 将[暂无評論]隐藏，显示commentRecyclerView
        mEmptyComment.setVisibility(View.GONE);
        // 评论RV(适配器数据)
        CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, models);
        mCommentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * 评论咨询
     */
    private void commentNews() {
        DetailsUtil.showCommentDialog(this);
        // Captured before the click listener is set up, so the listener reads the text of this
        // same dialog's field.
        EditText editText = DetailsUtil.getEditText();
        DetailsUtil.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = editText.getText().toString();
                // An empty comment only shows a hint toast and keeps the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showShortToast(R.string.txt_input_comment_hint);
                    return;
                }
                // 执行评论
                mPresenter.commentNews(mNewsRspModel.name, comment, mNewsRspModel.id, mNewsRspModel.type);
            }
        });
    }

    // 评论成功
    @Override
    public void commentNewsSuccess() {
        DetailsUtil.getBottomSheetDialog().dismiss();
        // 评论成功后隐藏软键盘
        KeyboardUtils.hideSoftInput(this, DetailsUtil.getEditText());

        // 隐藏BottomArea:去评论按钮
        mTxtGoComment.setVisibility(View.INVISIBLE);
        // 重新加载评论,更新评论数量
        mPresenter.getComment(mNewsId, mNewsRspModel.commentCount + 1);
        FormatCountUtils.formatCommentCount(mNewsRspModel.commentCount + 1, mTxtCommentCount);
    }

    // 评论出错
    @Override
    public void commentNewsError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    // 关注/收藏成功
    @Override
    public void collectNewsSuccess() {
        hideProgressDialog();
        // Keeps isCollect in step with the icon, so the next tap on the follow button sends a
        // cancel.
        isCollect = 1;// 关注成功
        mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_collected));
    }

    // 取消关注/收藏成功
    @Override
    public void cancelCollectNewsSuccess() {
        hideProgressDialog();
        isCollect = 0;// 未关注
        mImgFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_collect));
    }

    /**
     * 初始化菜单
     *
     * @param menu 右侧弹窗菜单
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    /**
     * 设置选项选中
     *
     * @param item 选中对象
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_to_unit) {// 加工单位详情
            // 判断是否有关联单位
            if (mNewsRspModel.unitInfo.unitId != 1288) {
                // 启动加工单位详情页
                UnitDetailActivity.actionStart(this, mNewsRspModel.unitInfo.unitId, false);
            } else {
                // 没有关联单位则不做跳转
                ToastUtils.showShortToast(R.string.txt_no_relevance_unit);
            }
        }
        // Every item, the handled one included, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both branches finish this screen, and only the isFromSP branch starts MainActivity
        // first.
        if (isFromSP) {
            MainActivity.actionStart(this);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown runs.
        mNewsContent.destroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news_detail;
    }
}
