package com.ixrozo.wda.common.base;

import android.app.Application;
import android.content.Context;

import com.ixrozo.wda.common.utils.LanguageUtil;
import com.ixrozo.wda.data.Account;
import com.lzy.okgo.OkGo;

/**
 * The application: keeps the context that the static helpers use, sets up the HTTP client,
 * decides whether the guide pages show and applies the stored language.
 */
public class WjtApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        OkGo.getInstance().init(this);
        Account.initGuide(this);
        LanguageUtil.applyStoredLanguage(this);
    }
}
