/*
 * Builds the settings screen from an XML preference resource and wires its rows to actions: some
 * rows open other screens, one clears the image cache, one picks the app language, and two
 * switches pass their new values to Account. onCreate loads the XML first, because initPreference
 * then looks up each row by its string-resource key, attaches listeners and fills in the
 * cache-size and language summaries. Cache clearing deletes the disk cache on a worker thread and
 * uses a delayed Handler task to close a progress dialog and re-measure the cache, so onDestroy
 * must cancel that task and close the dialog.
 */
package com.ixrozo.wda.ui.fragments.set;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.ixrozo.wda.common.utils.DataCleanManager;
import com.ixrozo.wda.common.utils.LanguageUtil;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.set.AboutWjtActivity;
import com.ixrozo.wda.ui.activitys.set.SendFeedbackActivity;

public class SetFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    // 语言
    private Preference mChangeLanguage;
    // 关于
    private Preference mAbout;
    // 清理缓存
    private Preference mClearCache;
    // 意见反馈
    private Preference mFeedback;
    // WIFI下自动播放
    private Preference mWifiAlter;
    // 消息推送
    private Preference mMsgPush;

    /**
     * Index of the stored language (0 or 1), set by LanguageSetSummary and used to preselect the
     * entry in the language dialog; it stays 0 when the stored code is neither.
     */
    private int position;

    /**
     * Created while the fragment is built on the main thread, so the delayed cache-clear task runs
     * there and can touch the dialog and the preference.
     */
    private final Handler mHandler = new Handler();
    private ProgressDialog mProgressDialog;

    @Override
    public void onDestroy() {
        // Drops the pending 3000 ms cache-clear task so it cannot run after the fragment is gone
        // and the dialog field is null; a dialog still on screen is then closed so its window is
        // not leaked.
        mHandler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从xml中加载
        addPreferencesFromResource(R.xml.pref_set);
        // 初始化
        initPreference();
    }

    // 初始化
    private void initPreference() {
        // 语言
        mChangeLanguage = findPreference(getString(R.string.pref_change_language_key));
        // 关于
        mAbout = findPreference(getString(R.string.pref_about_key));
        // 清理缓存
        mClearCache = findPreference(getString(R.string.pref_clean_cache_key));
        // 意见反馈
        mFeedback = findPreference(getString(R.string.pref_feedback_key));
        // WIFI下自动播放
        mWifiAlter = findPreference(getString(R.string.pref_wifi_alter_key));
        // 消息推送
        mMsgPush = findPreference(getString(R.string.pref_msg_push_key));

        // 关于 点击事件
        mAbout.setOnPreferenceClickListener(this);
        // 点击清理缓存
        mClearCache.setOnPreferenceClickListener(this);
        // 语言
        mChangeLanguage.setOnPreferenceClickListener(this);
        // 意见反馈
        mFeedback.setOnPreferenceClickListener(this);

        // 缓存数量
        cacheSetSummary();
        // 语言显示
        LanguageSetSummary();

        // Wifi自动播放改变
        mWifiAlter.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // The cast assumes this row is a two-state preference whose new value is a
                // Boolean; both branches pass that value to Account unchanged.
                if ((Boolean)o){
                    // 打开
                    Account.putSetWifiAlter(getActivity(), o);
                }else{
                    // 关闭
                    Account.putSetWifiAlter(getActivity(), o);
                }
                // Returning true lets the row keep its new checked state; false would reject the
                // change.
                return true;
            }
        });

        mMsgPush.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if ((Boolean)o){
                    // 打开
                    Account.putSetMsgPush(getActivity(), o);
                }else{
                    // 关闭
                    Account.putSetMsgPush(getActivity(), o);
                }
                return true;
            }
        });
    }

    // 清理缓存显示
    private void cacheSetSummary(){
        try {
            // Measures Glide's photo cache directory and shows the formatted size; if measuring
            // throws, the stack trace is printed and the summary from the XML stays.
            mClearCache.setSummary(DataCleanManager.getCacheSize(Glide.getPhotoCacheDir(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 语言显示
    private void LanguageSetSummary(){
        // Maps the stored language code to a display name; any code other than 0 or 1 leaves both
        // the summary and position untouched.
        switch (Account.getSetLanguage(getActivity())){
            case 0:
                mChangeLanguage.setSummary("简体中文");
                position = 0;
                break;
            case 1:
                mChangeLanguage.setSummary("English");
                position = 1;
                break;
        }
    }

    /**
     * Dispatches by comparing the clicked row's key with the key strings; true tells the framework
     * the click is handled, and an unmatched key returns false so default handling applies.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // 获取到点击的Key
        if (preference.getKey().contentEquals(getString(R.string.pref_about_key))){
            AboutWjtActivity.actionStart(getActivity());
            return true;

        }else if (preference.getKey().contentEquals(getString(R.string.pref_clean_cache_key))){
            clearCache();
            return true;

        }else if (preference.getKey().contentEquals(getString(R.string.pref_change_language_key))){
            changeLanguage(preference, position);
            return true;

        }else if (preference.getKey().contentEquals(getString(R.string.pref_feedback_key))){
            SendFeedbackActivity.actionStart(getActivity());
            return true;

        }
        return false;
    }


    /**
     * Shows a non-cancelable progress dialog and deletes Glide's disk cache on a new thread,
     * because Glide does not allow that on the main thread. It clears the memory cache on the main
     * thread, where Glide requires it. After a fixed 3000 ms it closes the dialog and re-measures
     * the cache.
     */
    public void clearCache() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.clean_cache));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                Glide.get(getActivity()).clearDiskCache();
            }
        }.start();
        Glide.get(getActivity()).clearMemory();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                try {
                    findPreference(getString(R.string.pref_clean_cache_key)).setSummary(DataCleanManager.getCacheSize(Glide.getPhotoCacheDir(getActivity())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    /**
     * The position argument hides the field and marks which entry starts checked. Picking an entry
     * closes the dialog, shows that entry's title as the summary and passes its index to
     * LanguageUtil. The order of R.array.language_titles must therefore match the codes used there
     * and in LanguageSetSummary.
     */
    private void changeLanguage(final Preference preference, int position){
        final String[] languages = getResources().getStringArray(R.array.language_titles);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.language_dialog_title));
        builder.setSingleChoiceItems(languages, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // 显示目标值
                preference.setSummary(languages[i]);
                // 替换语言
                LanguageUtil.changeAppLanguage(getActivity(), i);

            }
        });
        // The negative button only closes the dialog and leaves the language as it was.
        builder.setNegativeButton(getString(R.string.language_dialogBut_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
