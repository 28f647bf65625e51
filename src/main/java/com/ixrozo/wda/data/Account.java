/*
 * Keeps the signed-in user's profile, auth key and app settings as key-value pairs through
 * SPUtils, with static getters and setters over them. login writes the profile fields from a
 * server response, and logOut removes them. isLogin is true only while a non-empty auth key is
 * stored. Each getter supplies a default for an absent key and casts the result, so a value must
 * be stored with the type its getter casts to. A few helpers start the login, register and
 * phone-binding screens.
 */
package com.ixrozo.wda.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrozo.wda.common.base.WjtApplication;
import com.ixrozo.wda.common.utils.AppUtils;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.SPUtils;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.ui.activitys.account.OauthLoginActivity;
import com.ixrozo.wda.ui.activitys.account.RegisterActivity;
import com.ixrozo.wda.ui.activitys.me.PhoneBindActivity;

public class Account {

    /**
     * These strings are the stored key names. Renaming one leaves values saved under the old name
     * unread.
     */
    public static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_CITY = "cityName";
    private static final String KEY_VOLUNTEER = "volunteer";
    private static final String KEY_UTYPE = "utype";
    private static final String KEY_IMAGE = "headImg";
    public static final String KEY_SEX = "sex";
    public static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_IDEN_STATUS = "idenStatus";
    private static final String KEY_OPENID = "openId";
    public static final String KEY_LANGUAGE = "locale";
    public static final String KEY_LANGUAGE_REQUEST = "LanguageRequestCode";
    public static final String KEY_GUIDE = "isGuide";
    public static final String KEY_GUIDE_Code = "versionCode";
    public static final String KEY_WIFI_ALTER = "isSetWifiOpen";
    public static final String KEY_HOME_POPUP = "isSetPopupOpen";
    public static final String KEY_MSG_PUSH = "isMsgPush";
    public static final String KEY_AUTO_UPDATE = "onlyWifiShow";
    private static final String KEY_GROUP_BUYING = "GroupBuyingState";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    /**
     * Flag read by logOut. When it was never stored, getSavePassword treats it as true.
     */
    public static final String Save_Password = "SavePassword";
    private static final String KEY_AUTHKEY = "authKey";
    private static final String KEY_PASSWORD = "userpwd";

    /**
     * Writes each profile field from the response under its key, using the application context.
     * The openId, password, city, coordinate and settings keys are left as they were.
     */
    public static void login(AccountRspModel model) {
        SPUtils.put(WjtApplication.getContext(), KEY_NICKNAME, model.nickname);
        SPUtils.put(WjtApplication.getContext(), KEY_USERNAME, model.username);
        SPUtils.put(WjtApplication.getContext(), KEY_AUTHKEY, model.authKey);
        SPUtils.put(WjtApplication.getContext(), KEY_EMAIL, model.email);
        SPUtils.put(WjtApplication.getContext(), KEY_MOBILE, model.mobile);
        SPUtils.put(WjtApplication.getContext(), KEY_UTYPE, model.utype);
        SPUtils.put(WjtApplication.getContext(), KEY_IMAGE, model.headImg);
        SPUtils.put(WjtApplication.getContext(), KEY_SEX, model.sex);
        SPUtils.put(WjtApplication.getContext(), KEY_BIRTHDAY, model.birthday);
        SPUtils.put(WjtApplication.getContext(), KEY_IDEN_STATUS, model.idenStatus);
        SPUtils.put(WjtApplication.getContext(), KEY_VOLUNTEER, model.volunteer);
    }

    /**
     * 退出登录
     */
    public static void logOut() {
        // Removing the auth key is what makes isLogin return false afterwards.
        SPUtils.remove(WjtApplication.getContext(), KEY_NICKNAME);
        SPUtils.remove(WjtApplication.getContext(), KEY_AUTHKEY);
        SPUtils.remove(WjtApplication.getContext(), KEY_EMAIL);
        SPUtils.remove(WjtApplication.getContext(), KEY_UTYPE);
        SPUtils.remove(WjtApplication.getContext(), KEY_IMAGE);
        SPUtils.remove(WjtApplication.getContext(), KEY_SEX);
        SPUtils.remove(WjtApplication.getContext(), KEY_BIRTHDAY);
        SPUtils.remove(WjtApplication.getContext(), KEY_IDEN_STATUS);
        SPUtils.remove(WjtApplication.getContext(), KEY_VOLUNTEER);
        SPUtils.remove(WjtApplication.getContext(), KEY_MOBILE);

        // Username and password are kept when save-password is on. Because its default is true,
        // they are also kept when the flag was never set.
        if (!getSavePassword(WjtApplication.getContext())) {
            SPUtils.remove(WjtApplication.getContext(), KEY_PASSWORD);
            SPUtils.remove(WjtApplication.getContext(), KEY_USERNAME);
        }
    }

    /**
     * 判断是否登录
     *
     * @return boolean
     */
    public static boolean isLogin(Context context) {
        // The auth key getter returns an empty string when the key is absent, so a user who never
        // logged in reads as not logged in.
        return !TextUtils.isEmpty(getAuthKey(context));
    }

    /**
     * 判断是否绑定手机号
     *
     * @return boolean
     */
    public static boolean isBindingMobile(Context context) {
        // A user counts as bound when a non-empty mobile is stored. logOut removes the mobile, so
        // this is false after logging out.
        return !TextUtils.isEmpty(getMobile(context));
    }

    // Activity 打开帮助
    public static void startBindingMobile(Context context) {
        PhoneBindActivity.actionStart(context, false);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, OauthLoginActivity.class);
        context.startActivity(intent);
    }

    public static void startRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 程序初始化引导页 这里做程序第一次启动引导页显示判断
     */
    public static void initGuide(Context context) {
        //没有对应资源ID，说明第一次进入，显示引导页
        if (!SPUtils.contains(context, KEY_GUIDE)) {
            putGuide(context, true);
        }
        //更新版本号、显示引导页
        if (AppUtils.getVersionCode(context) > getGuideCode(context)) {
            // Compares against the stored guide code, which defaults to 0, so any positive version
            // code passes on a fresh install. Example: stored 3, app version 5 sets the flag to
            // true. This method never sets the flag to false and never updates the code, so the
            // check keeps passing until putGuideCode is called.
            putGuide(context, true);
        }
        LogUtils.d("当前版本号-->", AppUtils.getVersionCode(context) + "SPUtils版本号-->" + getGuideCode(context));
    }

    public static void putGuide(Context context, boolean boleans) {
        SPUtils.put(context, KEY_GUIDE, boleans);
    }

    public static void putSex(Context context, int sex) {
        SPUtils.put(context, KEY_SEX, sex);
    }

    public static void putGuideCode(Context context, int versionCode) {
        SPUtils.put(context, KEY_GUIDE_Code, versionCode);
    }

    /**
     * Takes any Object, but getSetWifiAlter casts to Boolean, so callers must pass a Boolean. The
     * same holds for putSetHomePopup and putSetMsgPush.
     */
    public static void putSetWifiAlter(Context context, Object setWifiOpen) {
        SPUtils.put(context, KEY_WIFI_ALTER, setWifiOpen);
    }

    public static void putSetHomePopup(Context context, Object isSetPopupOpen) {
        SPUtils.put(context, KEY_HOME_POPUP, isSetPopupOpen);
    }

    public static void putSetMsgPush(Context context, Object setMsgPush) {
        SPUtils.put(context, KEY_MSG_PUSH, setMsgPush);
    }

    public static void putAutoUpdate(Context context, boolean autoUpdate) {
        SPUtils.put(context, KEY_AUTO_UPDATE, autoUpdate);
    }

    public static void putSetLanguage(Context context, int setLanguage) {
        SPUtils.put(context, KEY_LANGUAGE, setLanguage);
    }

    public static void putLanguageRequestCode(Context context, int setLanguage) {
        SPUtils.put(context, KEY_LANGUAGE_REQUEST, setLanguage);
    }

    public static void putGroupBuyingState(Context context, int groupBuyingState) {
        SPUtils.put(context, KEY_GROUP_BUYING, groupBuyingState);
    }

    /**
     * After removal, getGroupBuyingState falls back to its default of -1.
     */
    public static void removeGroupBuyingState(Context context) {
        SPUtils.remove(context, KEY_GROUP_BUYING);
    }

    public static void putSavePassword(Context context, boolean savePassword) {
        SPUtils.put(context, Save_Password, savePassword);
    }

    /**
     * Stored as given. logOut keeps it while save-password is on.
     */
    public static void putPwd(Context context, String pwd) {
        SPUtils.put(context, KEY_PASSWORD, pwd);
    }

    public static void putOpenId(Context context, String openId) {
        SPUtils.put(context, KEY_OPENID, openId);
    }

    public static void putVolunteer(Context context, int volunteer) {
        SPUtils.put(context, KEY_VOLUNTEER, volunteer);
    }

    public static void putAvatar(Context context, String avatar) {
        SPUtils.put(context, KEY_IMAGE, avatar);
    }

    /**
     * Logs the value before storing it. Longitude and latitude are kept as strings to match the
     * String casts in their getters.
     */
    public static void putLongitude(Context context, String longitude) {
        LogUtils.d("putLongitude--->", "v" + longitude);
        SPUtils.put(context, KEY_LONGITUDE, longitude);
    }

    public static void putCityName(Context context, String cityName) {
        SPUtils.put(context, KEY_CITY, cityName);
    }

    public static void putLatitude(Context context, String latitude) {
        SPUtils.put(context, KEY_LATITUDE, latitude);
    }

    public static String getNickname(Context context) {
        return (String) SPUtils.get(context, KEY_NICKNAME, "");
    }

    public static String getUsername(Context context) {
        return (String) SPUtils.get(context, KEY_USERNAME, "");
    }

    public static String getAuthKey(Context context) {
        return (String) SPUtils.get(context, KEY_AUTHKEY, "");
    }

    public static String getEmail(Context context) {
        return (String) SPUtils.get(context, KEY_EMAIL, "");
    }

    public static String getMobile(Context context) {
        return (String) SPUtils.get(context, KEY_MOBILE, "");
    }

    /**
     * Casts the stored value to Integer and defaults to 1. A value of another type, for example
     * one written by login, throws ClassCastException here.
     */
    public static int getUtype(Context context) {
        return (Integer) SPUtils.get(context, KEY_UTYPE, 1);
    }

    public static String getAvatar(Context context) {
        return (String) SPUtils.get(context, KEY_IMAGE, "");
    }

    public static int getSex(Context context) {
        return (Integer) SPUtils.get(context, KEY_SEX, 0);
    }

    public static String getBirthday(Context context) {
        return (String) SPUtils.get(context, KEY_BIRTHDAY, "");
    }

    public static String getIdenStatus(Context context) {
        // String.valueOf accepts whatever type was stored, so unlike the other getters this one
        // has no cast that can fail. When the key is absent it returns "9".
        return String.valueOf(SPUtils.get(context, KEY_IDEN_STATUS, 9));
    }

    public static int getVolunteer(Context context) {
        return (Integer) SPUtils.get(context, KEY_VOLUNTEER, 0);
    }

    public static String getPwd(Context context) {
        return (String) SPUtils.get(context, KEY_PASSWORD, "");
    }

    public static String getOpenId(Context context) {
        return (String) SPUtils.get(context, KEY_OPENID, "");
    }

    public static String getLongitude(Context context) {
        return (String) SPUtils.get(context, KEY_LONGITUDE, "");
    }

    public static String getCityName(Context context) {
        // The result drops the last character of the stored name, so a 3-character value gives its
        // first 2, including the default. The isEmpty check keeps substring from receiving an end
        // index of -1, which would throw.
        String cityName = (String) SPUtils.get(context, KEY_CITY, "长沙市");
        // A fix without an address stores an empty city.
        return cityName.isEmpty() ? cityName : cityName.substring(0, cityName.length() - 1);
    }

    public static String getLatitude(Context context) {
        return (String) SPUtils.get(context, KEY_LATITUDE, "");
    }

    public static Boolean getSetWifiAlter(Context context) {
        // Boolean settings like this one default to true until a value is stored.
        return (Boolean) SPUtils.get(context, KEY_WIFI_ALTER, true);
    }

    public static Boolean getSetHomePopup(Context context) {
        return (Boolean) SPUtils.get(context, KEY_HOME_POPUP, true);
    }

    public static Boolean getSetMsgPush(Context context) {
        return (Boolean) SPUtils.get(context, KEY_MSG_PUSH, true);
    }

    public static Boolean getAutoUpdate(Context context) {
        return (Boolean) SPUtils.get(context, KEY_AUTO_UPDATE, true);
    }

    public static int getSetLanguage(Context context) {
        return (Integer) SPUtils.get(context, KEY_LANGUAGE, 3);
    }

    public static int getLanguageRequestCode(Context context) {
        return (Integer) SPUtils.get(context, KEY_LANGUAGE_REQUEST, 2);
    }

    public static int getGroupBuyingState(Context context) {
        return (Integer) SPUtils.get(context, KEY_GROUP_BUYING, -1);
    }

    public static Boolean getGuide(Context context) {
        return (Boolean) SPUtils.get(context, KEY_GUIDE, false);
    }

    public static int getGuideCode(Context context) {
        // The default of 0 makes any positive version code count as newer in initGuide.
        return (Integer) SPUtils.get(context, KEY_GUIDE_Code, 0);
    }

    public static boolean getSavePassword(Context context) {
        // Defaults to true, so logOut keeps the username and password unless
        // putSavePassword(false) was called.
        return (Boolean) SPUtils.get(context, Save_Password, true);
    }
}
