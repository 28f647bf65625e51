/*
 * Backs the news detail screen. It loads the article and its comments, posts comments, adds or
 * removes favorites, and sets up the WebView and the picture banner. The presenter is itself the
 * callback for the detail request. The other requests use inline callbacks that forward results to
 * the view after checking it is still attached. Comment-list failures are only logged. Removing a
 * favorite first asks for confirmation in a dialog; adding does not.
 */
package com.ixrozo.wda.presenter.news;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.JavaScriptUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.banner.BannerAdapter;
import com.ixrozo.wda.common.widget.banner.BannerView;
import com.ixrozo.wda.common.widget.banner.BannerViewPager;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.CommentHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.NewsHelper;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.model.api.news.NewsRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.picture.LookPicturesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the detail callback lets getNews pass this presenter as the request listener.
 */
public class NewsDetailPresenter extends BasePresenter<NewsDetailContract.View>
        implements NewsDetailContract.Presenter, DataSource.Callback<NewsRspModel> {

    public NewsDetailPresenter(NewsDetailContract.View view, Context context) {
        super(view, context);
    }

    /**
     * 资讯详情的webview初始化
     *
     * @param webView
     */
    @Override
    public void initWebView(WebView webView) {
        //1.清除相关缓存数据
        webView.clearHistory();
        // Passing true clears the disk cache as well as the memory cache.
        webView.clearCache(true);
        webView.clearFormData();

        //2.滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();

        // Exposes a bridge object to page scripts under the name "imagelistner"; onPageFinished
        // later calls addImageClickListner on the same object.
        final JavaScriptUtils javascriptInterface = new JavaScriptUtils(mContext);
        webView.addJavascriptInterface(javascriptInterface, "imagelistner");
        //步骤1：获得webview的相关设置
        WebSettings ws = webView.getSettings();
        //步骤2：JS支持
        ws.setJavaScriptEnabled(true);
        //步骤3：JS运行后打开新窗口支持
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //步骤4:不显示缩放控件
        ws.setBuiltInZoomControls(false);
        //步骤5:启用DOM存储API
        ws.setDomStorageEnabled(true);
        //步骤6:支持从网络中加载的内容
        ws.setBlockNetworkImage(true);
        ws.setBlockNetworkImage(false);
        //步骤7:不支持多窗口或者多窗口被阻止
        ws.setSupportMultipleWindows(false);
        //步骤8:开启网页加载
        ws.setBlockNetworkImage(false);
        //默认缓存模式
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        ws.setNeedInitialFocus(false);
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Runs after each page load, so the image-click hook is applied to the content of the
            // page that just finished.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                /**
                 *  图片点击的回调js方法
                 *  设置本地调用对象及其接口
                 */
                javascriptInterface.addImageClickListner(view);
            }

            // Overrides the older error signature, which needs the deprecation suppression; it
            // shows a toast and then calls the default handling.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.showShortToast("加载出现错误。。。");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returning true after loading the URL here keeps every link inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        //设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 获取新闻详情
     *
     * @param authKey
     * @param id      新闻的id
     */
    @Override
    public void getNews(String authKey, int id) {
        // The URL carries both the stored auth key and the one passed in; the reply arrives at
        // onDataLoaded or onDataNotAvailable below.
        String url = ApiService.getNewsDetail(id, Account.getAuthKey(mContext), authKey);
        NewsHelper.getNews(mContext, url, this);
    }

    /**
     * 数据加载成功，主线程回调
     */
    @Override
    public void onDataLoaded(NewsRspModel data) {
        // The view may be gone by the time the response arrives, so results are dropped instead of
        // forwarded.
        if (getView() != null) {
            getView().getNewsSuccess(data);
        }
    }

    /**
     * 数据加载失败，主线程回调
     */
    @Override
    public void onDataNotAvailable(String str) {
        if (getView() != null) {
            getView().showError(str);
        }
    }

    /**
     * 获取新闻的评论
     *
     * @param type 评论类型
     * @param id   评论对象的id
     */
    @Override
    public void getComment(int type, int id) {

        String commentListUrl = ApiService.getCommentList(
                1,
                1,
                id,
                type,
                Account.getAuthKey(mContext));

        // Failures here are logged only; the view gets no error for a missing comment list.
        CommentHelper.getCommentList(mContext, commentListUrl, new DataSource.Callback<List<CommentRspModel>>() {
            @Override
            public void onDataLoaded(List<CommentRspModel> data) {
                if (getView() != null) {
                    getView().getCommentSuccess(data);
                }
            }

            @Override
            public void onDataNotAvailable(String str) {
                LogUtils.e("资讯详情评论获取出错--->", str);
            }
        });
    }

    /**
     * 发表新闻的评论
     *
     * @param authKey
     * @param content
     * @param objectId 评论对象的id
     * @param type     评论类型
     */
    @Override
    public void commentNews(String authKey, String content, int objectId, int type) {
        // Sends both the stored auth key and the passed one; success and failure each go to their
        // own view method.
        AccountHelper.addDelReplyComment(mContext,
                Account.getAuthKey(mContext),
                authKey,
                objectId,
                type,
                1,
                content,
                new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void data) {
                        if (getView() != null) {
                            getView().commentNewsSuccess();
                        }
                    }

                    @Override
                    public void onDataNotAvailable(String str) {
                        if (getView() != null) {
                            getView().commentNewsError(str);
                        }
                    }
                });

    }

    /**
     * 收藏资讯
     *
     * @param isCollect 收藏状态 0：未收藏  1：已收藏
     * @param authKey
     * @param objectId
     * @param type
     */
    @Override
    public void collectNews(int isCollect, final String authKey, final int objectId, final int type) {

        // 0 means not yet collected, so it adds with flag 1 right away; otherwise a confirmation
        // dialog removes it with flag 0.
        if (isCollect == 0) {
            AccountHelper.addOrCancelFavorites(mContext, authKey, objectId, 1, type, new DataSource.SucceedCallback<Void>() {
                @Override
                public void onDataLoaded(Void data) {
                    if (getView() != null) {
                        getView().collectNewsSuccess();
                    }
                }
            });
        } else {
            // mContext must be able to host a dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setMessage(R.string.txt_collect_msg);
            alertDialog.setPositiveButton(R.string.txt_attention_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AccountHelper.addOrCancelFavorites(mContext, authKey, objectId, 0, type, new DataSource.SucceedCallback<Void>() {
                                @Override
                                public void onDataLoaded(Void data) {
                                    if (getView() != null) {
                                        getView().cancelCollectNewsSuccess();
                                    }
                                }
                            });

                        }
                    });
            alertDialog.setNegativeButton(R.string.txt_attention_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling keeps the favorite and reports it through
                            // collectNewsSuccess; unlike the other callbacks, this one does not
                            // check getView for null.
                            getView().collectNewsSuccess();
                        }
                    });
            alertDialog.create().show();
        }
    }

    /**
     * 资讯详情的BannerView初始化
     *
     * @param bannerView
     * @param picInfos   图集
     */
    @Override
    public void initBannerView(BannerView bannerView, final List<NewsRspModel.PicInfosBean> picInfos) {
        bannerView.setOnBannerItemClickListener(new BannerViewPager.BannerItemClickListener() {
            @Override
            public void click(int position) {
                // The URL list is rebuilt from picInfos on each tap, and the viewer opens at the
                // tapped position.
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0; i < picInfos.size(); i++) {
                    urlList.add(picInfos.get(i).path);
                }

                LookPicturesActivity.actionStart(mContext, urlList, position);

            }
        });

        bannerView.setAdapter(new BannerAdapter() {
            @Override
            public View getView(int position, View convertView) {
                ImageView view;
                // A recycled view is reused as an ImageView; new ones are center-cropped.
                if (convertView == null) {
                    view = new ImageView(mContext);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    view = (ImageView) convertView;
                }

                ImgLoadUtil.getInstance().displayImage(picInfos.get(position).path, view, 0);

                return view;
            }

            @Override
            public int getCount() {
                // The page count comes from the captured picInfos list, which getView also indexes
                // by position.
                return picInfos.size();
            }
        });
    }

}
