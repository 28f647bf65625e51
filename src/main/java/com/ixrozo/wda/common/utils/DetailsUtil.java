/*
 * Opens content detail screens by routing numeric type and subtype codes to the right screen, and
 * picks the UI language code from a stored setting. It also builds the picture counter text, which
 * shows the one-based index with an enlarged font, and shows a bottom-sheet comment dialog. That
 * dialog's sheet, input box and send button are kept in static fields that the getters return.
 * Each call to showCommentDialog replaces them, and the getters return null before the first call.
 */
package com.ixrozo.wda.common.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;
import com.ixrozo.wda.ui.activitys.news.NewsDetailActivity;
import com.ixrozo.wda.ui.activitys.picture.PictureDetailActivity;
import com.ixrozo.wda.ui.activitys.tour.TourDetailsActivity;
import com.ixrozo.wda.ui.activitys.unit.UnitDetailActivity;
import com.ixrozo.wda.ui.activitys.video.VideoDetailActivity;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;

import java.util.Locale;

/**
 * @desc: 详情工具类
 */
public class DetailsUtil {

    private static BottomSheetDialog bottomSheetDialog;

    private static EditText mEditText;

    private static Button mButton;

    /**
     * The id is parsed with Integer.parseInt for types 1, 3 and 4, so a non-numeric id throws
     * NumberFormatException there. Type 6 ignores id and uses unitOrGroupBuyingId instead. Other
     * type values, and subtypes that match no branch, do nothing.
     */
    public static void actionStart(Context context, int type, int subType, String id, boolean edit, String linkTitle, String externalLinks, int unitOrGroupBuyingId) {
        switch (type) {
            case 1:
                if (subType == 1) {
                    NewsDetailActivity.actionStart(context, Integer.parseInt(id), edit);
                } else if (subType == 2) {
                    // Plain video detail passes false as the fourth argument, while both type 4
                    // branches pass true.
                    VideoDetailActivity.actionStart(context, type, subType, Integer.parseInt(id), false, edit);
                } else if (subType == 3) {
                    PictureDetailActivity.actionStart(context, Integer.parseInt(id), edit);
                }
                break;
            case 2:
                // Type 2 opens no screen; it only shows a toast.
                ToastUtils.showShortToast("商城服务");
                break;
            case 3:
                UnitDetailActivity.actionStart(context, Integer.parseInt(id), edit);
                break;
            case 4:
                if (subType == 41) {
                    VideoDetailActivity.actionStart(context, type, subType, Integer.parseInt(id), true, edit);
                } else if (subType == 42) {
                    VideoDetailActivity.actionStart(context, type, subType, Integer.parseInt(id), true, edit);
                }
                break;
            case 6:
                TourDetailsActivity.actionStart(context, unitOrGroupBuyingId, edit);
                break;
            case 9:
                // With a non-empty link, type 9 opens it as an external page. With no link, edit
                // mode goes to the main screen, and otherwise nothing happens.
                if (!TextUtils.isEmpty(externalLinks)) {
                    //外链
                    ExternalLinksActivity.actionStart(context, linkTitle, externalLinks, edit, true);
                } else if (edit) {
                    MainActivity.actionStart(context);
                }
                break;
        }
    }

    /**
     * Setting 0 forces "zh" and 1 forces "en" (as LanguageUtil stores them); any other stored value
     * follows the device locale.
     */
    public static String initLanguage(Context context) {
        String language = "";
        // The default label is written first, but a switch still takes case 0 or 1 when the value
        // matches, so the order of labels has no effect.
        switch (Account.getSetLanguage(context)) {
            default:
                Locale locale = context.getResources().getConfiguration().locale;
                // An English locale selects English; any other gives "zh".
                if (locale.getLanguage().equals("en")) {
                    language = "en";
                } else {
                    language = "zh";
                }
                break;
            case 0:
                language = "zh";
                break;
            case 1:
                language = "en";
                break;
        }

        return language;
    }

    /**
     * Builds "index/size   title" with the index one-based, using picturesTitle unless it is empty
     * and pictureTitle otherwise. Only the index digits get a 16 dip AbsoluteSizeSpan. For
     * example, position 4 and size 12 give "5/12   title" with "5" enlarged.
     */
    public static void setPicturesCountDesc(String picturesTitle, String pictureTitle, int position, int size, TextView pictureCount) {
        Spannable spannable;
        String strPictureCount;
        // Below 10 the index is one digit, so the span ends at character 1. For example, position
        // 8 enlarges just "9".
        if (position + 1 < 10) {
            if (!TextUtils.isEmpty(picturesTitle)) {
                strPictureCount = (position + 1) + "/" + size + "   " + picturesTitle;
                spannable = new SpannableStringBuilder(strPictureCount);

                CharacterStyle highlightColorSpan1 = new AbsoluteSizeSpan(16, true);
                spannable.setSpan(highlightColorSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                pictureCount.setText(spannable);

            } else {
                strPictureCount = (position + 1) + "/" + size + "   " + pictureTitle;
                spannable = new SpannableStringBuilder(strPictureCount);

                CharacterStyle highlightColorSpan1 = new AbsoluteSizeSpan(16, true);
                spannable.setSpan(highlightColorSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                pictureCount.setText(spannable);
            }

        } else {
            // For two or more digits the span length comes from the index itself. For example,
            // position 11 gives "12/30   title" with characters 0 to 2, "12", enlarged.
            if (!TextUtils.isEmpty(picturesTitle)) {
                strPictureCount = (position + 1) + "/" + size + "   " + picturesTitle;
                spannable = new SpannableStringBuilder(strPictureCount);

                CharacterStyle highlightColorSpan1 = new AbsoluteSizeSpan(16, true);
                // The span covers every digit of the position number.
                spannable.setSpan(highlightColorSpan1, 0, String.valueOf(position + 1).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                pictureCount.setText(spannable);
            } else {
                strPictureCount = (position + 1) + "/" + size + "   " + pictureTitle;
                spannable = new SpannableStringBuilder(strPictureCount);

                CharacterStyle highlightColorSpan1 = new AbsoluteSizeSpan(16, true);
                spannable.setSpan(highlightColorSpan1, 0, String.valueOf(position + 1).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                pictureCount.setText(spannable);
            }
        }

    }

    /**
     * The send button gets no click handler here; callers reach it through getButton. Its enabled
     * state and colour are set only by the text watcher, so until the first text change they are
     * whatever the layout declares.
     */
    public static void showCommentDialog(Context context) {
        bottomSheetDialog = new BottomSheetDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_layout, null);

        mEditText = (EditText) view.findViewById(R.id.edit_comment);
        mButton = (Button) view.findViewById(R.id.btn_send_comment);

        // This runs on every focus change, gained or lost, and toggles the keyboard rather than
        // forcing it open. It then lets the dialog window accept input-method focus and asks for
        // the keyboard to be visible.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //切换软键盘
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //显示软键盘
                bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text greys out and disables send; any character re-enables it with the
                // accent colour.
                if (TextUtils.isEmpty(s)) {
                    mButton.setTextColor(context.getResources().getColor(R.color.textGray));
                    mButton.setEnabled(false);
                } else {
                    mButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //填充内容
        bottomSheetDialog.setContentView(view);
        //显示
        bottomSheetDialog.show();
    }

    /**
     * These return the views of the most recent comment dialog, or null if none has been shown.
     */
    public static BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    public static EditText getEditText() {
        return mEditText;
    }

    public static Button getButton() {
        return mButton;
    }
}
