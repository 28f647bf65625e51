/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare, which no registry serves: a dialog
 * lists the platforms and the custom entry; picking a platform fills its content through the
 * customize callback and shares it (see Platform: nothing is sent, the share is reported done).
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private static final String[][] PLATFORMS = {{"Wechat", "微信好友"}, {"WechatMoments", "微信朋友圈"},
            {"SinaWeibo", "新浪微博"}, {"QQ", "QQ"}, {"QZone", "QQ空间"}};

    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private String customLabel;
    private View.OnClickListener customListener;

    /** Sign-in has no platform client to hand over to here, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /** Adds an entry of the caller's own to the list (shown by its label). */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLabel = label;
        customListener = listener;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        int count = PLATFORMS.length + (customListener != null ? 1 : 0);
        String[] labels = new String[count];
        for (int i = 0; i < PLATFORMS.length; i++) labels[i] = PLATFORMS[i][1];
        if (customListener != null) labels[PLATFORMS.length] = customLabel;
        new AlertDialog.Builder(context).setTitle("分享到").setItems(labels, (dialog, which) -> {
            if (which == PLATFORMS.length) {
                customListener.onClick(((AlertDialog) dialog).getListView());
                return;
            }
            Platform platform = ShareSDK.getPlatform(PLATFORMS[which][0]);
            Platform.ShareParams params = new Platform.ShareParams();
            if (customizeCallback != null) customizeCallback.onShare(platform, params);
            platform.setPlatformActionListener(callback);
            platform.share(params);
        }).show();
    }
}
