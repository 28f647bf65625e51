/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform, which no registry serves. A plain
 * sign-in and share stand-in: sign-in hands back the user named by the system property
 * "sharesdk.user" ("openId,nickname,iconUrl[,unionId]"), or reports an error when it is not set;
 * a share sends nothing and is reported as done. Results arrive on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no platform client to hand sign-in over to, so nothing to switch. */
    public void SSOSetting(boolean disable) {
    }

    /** Signs in and reports the user's profile (account null: the signing-in user). */
    public void showUser(String account) {
        final String user = System.getProperty("sharesdk.user");
        post(() -> {
            if (user == null || user.isEmpty()) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no " + name + " user signed in"));
                return;
            }
            String[] fields = user.split(",", -1);
            db.userId = fields[0];
            db.userName = fields.length > 1 ? fields[1] : "";
            db.userIcon = fields.length > 2 ? fields[2] : "";
            HashMap<String, Object> res = new HashMap<>();
            res.put("openid", db.userId);
            res.put("nickname", db.userName);
            res.put("headimgurl", db.userIcon);
            if (fields.length > 3) res.put("unionid", fields[3]);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        });
    }

    /** Sends nothing and reports the share as done. */
    public void share(ShareParams params) {
        Log.d("ShareSDK", name + " share: " + params.title + " " + params.url + " " + params.titleUrl);
        post(() -> listener.onComplete(this, ACTION_SHARE, new HashMap<>()));
    }

    private void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) action.run();
        });
    }

    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String imageUrl;
        String url;
        String site;
        String siteUrl;
        String comment;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
