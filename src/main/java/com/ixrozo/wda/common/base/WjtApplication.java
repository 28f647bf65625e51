package com.ixrozo.wda.common.base;

import android.app.Application;
import android.content.Context;

import com.ixrozo.wda.data.Account;
import com.lzy.okgo.OkGo;

/**
 * The application: keeps the context that the static helpers use, sets up the HTTP client and
 * decides whether the guide pages show.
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
    }
}
