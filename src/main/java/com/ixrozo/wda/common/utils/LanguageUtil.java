package com.ixrozo.wda.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import java.util.Locale;

/**
 * App language: 0 simplified Chinese, 1 English (the order of R.array.language_titles); any other
 * stored value follows the system.
 */
public class LanguageUtil {

    /**
     * Stores the choice, applies its locale and restarts the main screen so every page uses it.
     */
    public static void changeAppLanguage(Activity activity, int language) {
        Account.putSetLanguage(activity, language);
        applyLanguage(activity.getApplicationContext(), language);
        applyLanguage(activity, language);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Applies the stored choice at start; any value but 0 or 1 keeps following the device. */
    public static void applyStoredLanguage(Context context) {
        int language = Account.getSetLanguage(context);
        if (language == 0 || language == 1) {
            applyLanguage(context, language);
        }
    }

    private static void applyLanguage(Context context, int language) {
        Locale locale;
        switch (language) {
            case 0:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Resources.getSystem().getConfiguration().locale;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.setLocale(locale);
        resources.updateConfiguration(config, dm);
    }
}
