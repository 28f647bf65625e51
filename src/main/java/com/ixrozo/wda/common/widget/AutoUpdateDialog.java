/*
 * Builds a title-less dialog from auto_update_dialog. It shows the update title followed by the
 * new version (nothing when null) and the given text. One listener is attached to the update-now,
 * later and close views, so the caller tells them apart by view id; these clicks do not dismiss
 * the dialog by themselves.
 */
package com.ixrozo.wda.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrozo.wda.ui.R;

/**
 * 自动更新提示框：新版本号、更新内容，立即更新 / 以后再说 / 关闭 三个按钮交给调用者处理
 */
public class AutoUpdateDialog extends Dialog {

    public AutoUpdateDialog(Context context, String text, String newVersion, View.OnClickListener listener) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auto_update_dialog);
        ((TextView) findViewById(R.id.auto_update_title)).setText(
                context.getString(R.string.auto_update_title) + " " + (newVersion == null ? "" : newVersion));
        ((TextView) findViewById(R.id.auto_update_text)).setText(text);
        findViewById(R.id.btn_update_now).setOnClickListener(listener);
        findViewById(R.id.txt_update_later).setOnClickListener(listener);
        findViewById(R.id.img_close_update).setOnClickListener(listener);
    }
}
