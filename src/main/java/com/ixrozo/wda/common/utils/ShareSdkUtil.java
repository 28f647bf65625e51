/*
 * Opens the ShareSDK one-key share panel and records a successful share with the server.
 * showShare() initialises MobSDK and sets a callback that fills share parameters by platform name
 * from the given title, text, link and image. It adds a "more" entry that sends the text to the
 * system chooser, registers a result listener and shows the panel. On completion, unless type is
 * 5, the share is reported through AccountHelper with the content id and platform name, and a
 * toast shows the outcome.
 */
package com.ixrozo.wda.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.mob.MobSDK;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.ui.R;

import java.util.HashMap;

public class ShareSdkUtil {

    /**
     * site is used only by the QZone and fallback branches. imageUrl is not used by the fallback
     * branch or by the "more" entry.
     */
    public static void showShare(final Context context, final int type, final int id,final String title, final String text, final String site, final String titleUrl, final String imageUrl) {
        LogUtils.d("ShareSdkUtil--->",title +text+titleUrl);
        MobSDK.init(context);
        final OnekeyShare oks = new OnekeyShare();
       //关闭sso授权
        oks.disableSSOWhenAuthorize();
       //按平台自定义分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                //如果是微信朋友圈分享需要单独定义shareParams
                if("WechatMoments".equals(platform.getName())){
                    // WechatMoments and Wechat get the same fields: a webpage share whose url and
                    // titleUrl are both titleUrl.
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(titleUrl); // 标题的超链接
                    shareParams.setText(text);
                    shareParams.setImageUrl(imageUrl);
                    shareParams.setUrl(titleUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                } else if("Wechat".equals(platform.getName())){
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(titleUrl); // 标题的超链接
                    shareParams.setText(text);
                    shareParams.setImageUrl(imageUrl);
                    shareParams.setUrl(titleUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
                //如果是新浪微博分享需要单独定义shareParams 截取标题 标题+地址
                else if("SinaWeibo".equals(platform.getName())){
                    // Weibo gets no separate title; title and link are joined with a space in the
                    // text, so "Lake" and link L give "Lake L".
                    shareParams.setText(title + " " +titleUrl);
                    shareParams.setImageUrl(imageUrl);
                }
                //如果是QQ分享需要单独定义shareParams
                else if("QQ".equals(platform.getName())){
                    // QQ gets title, link, text and image but no url. QZone below also gets the
                    // site name and uses titleUrl as the site link.
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(titleUrl); // 标题的超链接
                    shareParams.setText(text);
                    shareParams.setImageUrl(imageUrl);
                } else if("QZone".equals(platform.getName())){
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(titleUrl); // 标题的超链接
                    shareParams.setText(text);
                    shareParams.setImageUrl(imageUrl);
                    shareParams.setSite(site);
                    shareParams.setSiteUrl(titleUrl);
                }
                //如果是其他分享需要通用的shareParams
                else{
                    // Any other platform gets a fixed url, site url and comment in place of the
                    // caller's link, and no image.
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(titleUrl); // 标题的超链接
                    shareParams.setText(text);
                    shareParams.setUrl("http://www.share-site.example/");
                    shareParams.setComment("我是测试评论文本");
                    shareParams.setSite(site);
                    shareParams.setSiteUrl("http://www.share-site.example/");
                }
            }});

      // The custom entry skips ShareSDK. Tapping it sends only the text, without title or link, as
      // text/plain through an ACTION_SEND chooser.
      Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_oks_logo_more);
        String label = "更多";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, "分享"));
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
       //启动分享你成功或者失败的回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d("OnekeyShare-onComplete--->",platform.getName());
                LogUtils.d("分享成功的地址--->",titleUrl);
                //分享成功后，type 不为5时提交分享记录
                if (type != 5){
                    // The record carries 1, the content type, the user's auth key, id, platform
                    // name and link. On failure the toast shows the message passed back by the
                    // callback.
                    AccountHelper.addOrDeleteShare(context, 1, type, Account.getAuthKey(context), id, platform.getName(), titleUrl, new DataSource.Callback<Void>() {
                        @Override
                        public void onDataLoaded(Void shareRsp) {
                            ToastUtils.showShortToast("分享成功");
                        }

                        @Override
                        public void onDataNotAvailable(String msg) {
                            ToastUtils.showShortToast(msg);
                        }
                    });
                }
            }

            // Errors and cancels are ignored, so nothing is recorded and no toast appears.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

       //启动分享GUI
        oks.show(context);
    }
}
