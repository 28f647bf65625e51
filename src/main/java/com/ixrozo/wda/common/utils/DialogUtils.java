/*
 * Builds the app's dialogs: a vocabulary grid sheet, a purchase-duration notice, a group-buying
 * result dialog that can start a refund, and a vote-comment sheet. The vocabulary sheet and the
 * vote-comment sheet live in separate static fields. hideBottomSheetDialog dismisses only the
 * vocabulary sheet. The vote-comment sheet's views are exposed through getters, so callers can
 * wire sending and update the count and empty state after showVoteCommentDialog. Each show call
 * overwrites the stored references.
 */
package com.ixrozo.wda.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.wda.adapter.VocabularyAdapter;
import com.ixrozo.wda.adapter.VoteWorksCommentAdapter;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.ui.R;

/**
 * @desc: 对话框工具类
 */
public class DialogUtils {

    /**
     * The vocabulary sheet, set by showVocabularyDialog and cleared to null by
     * hideBottomSheetDialog.
     */
    private static BottomSheetDialog bottomSheetDialog;

    /**
     * The vote-comment sheet; no method here dismisses or clears it.
     */
    private static BottomSheetDialog voteCommentBottomSheetDialog;

    /**
     * This and the fields below hold views from the latest vote-comment sheet and are replaced on
     * each showVoteCommentDialog call.
     */
    private static LinearLayout mToCommentLayout;

    private static LinearLayout mEmptyCommentLayout;

    private static EditText mEditText;

    private static Button mButton;

    private static TextView mCommentSize;

    /**
     * Shows the given adapter in a four-column grid; a touch outside the sheet cancels it.
     */
    public static void showVocabularyDialog(Context context, VocabularyAdapter adapter) {
        bottomSheetDialog = new BottomSheetDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vocabulary, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        bottomSheetDialog.setCanceledOnTouchOutside(true);

        recyclerView.setAdapter(adapter);

        bottomSheetDialog.setContentView(view);

        bottomSheetDialog.show();
    }

    /**
     * Nulling the field after dismiss makes a second call do nothing.
     */
    public static void hideBottomSheetDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    /**
     * Shows a centred notice with the duration in days. For example, 30 fills the large number
     * with "30" and repeats 30 twice in the sentence. The single button only dismisses it.
     */
    public static void showBuyNotesDialog(Context context, int buyDuration) {
        Dialog dialog = new Dialog(context, R.style.TransparentTheme);

        View view = View.inflate(context, R.layout.dialog_buy_notes, null);

        TextView buyDurationTv = (TextView) view.findViewById(R.id.txt_buy_duration);
        TextView buyDurationDesc = (TextView) view.findViewById(R.id.txt_buy_duration_desc);
        Button mIKnowBtn = (Button) view.findViewById(R.id.btn_i_see);

        // Appending "" turns the int into text, because TextView.setText(int) would treat it as a
        // resource id.
        buyDurationTv.setText(buyDuration + "");
        buyDurationDesc.setText("购买此商品后只有" + buyDuration + "日使用权，" + buyDuration + "日后需要再次购买才能使用。");

        mIKnowBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        dialog.setContentView(view);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width and height are 330 dp converted to pixels, but the y offset of -150 is raw pixels
        // and moves the window upward.
        attributes.height = SizeUtils.dp2px(330);
        attributes.width = SizeUtils.dp2px(330);
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        attributes.y = -150;

        window.setAttributes(attributes);

        dialog.show();
    }

    /**
     * State 1 shows the success images and state 2 the failure ones; any other value leaves the
     * layout's own images. Tapping the action button dismisses for 1, starts a refund and
     * dismisses for 2, and in every case then removes the stored group-buying state.
     */
    public static void showGroupBuyingStateDialog(Context context, int state) {
        Dialog dialog = new Dialog(context, R.style.TransparentTheme);

        View view = View.inflate(context, R.layout.dialog_group_buying_state, null);

        ImageView mGroupBuyingStateBg = (ImageView) view.findViewById(R.id.iv_group_buying_state_bg);
        ImageView mLearnOrRefund = (ImageView) view.findViewById(R.id.iv_learn_or_refund);

        switch (state) {
            case 1:
                //拼团成功
                mGroupBuyingStateBg.setImageResource(R.drawable.ic_dialog_group_buying_success);
                mLearnOrRefund.setImageResource(R.drawable.ic_btn_learn_normal);
                break;
            case 2:
                //拼团失败
                mGroupBuyingStateBg.setImageResource(R.drawable.ic_dialog_group_buying_failed);
                mLearnOrRefund.setImageResource(R.drawable.ic_btn_refund_normal);
                break;
            default:
                break;
        }

        mLearnOrRefund.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (state) {
                            case 1:
                                //进入学习
                                dialog.dismiss();
                                break;
                            case 2:
                                //进行退款
                                AccountHelper.doGroupBuyingRefund(context, 0, Account.getAuthKey(context), new DataSource.Callback<Void>() {
                                    @Override
                                    public void onDataLoaded(Void aVoid) {
                                        ToastUtils.showLongToast("退款成功，已退还回付款账号，请注意查看");
                                    }

                                    @Override
                                    public void onDataNotAvailable(String strRes) {
                                        ToastUtils.showLongToast(strRes);
                                    }
                                });
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }

                        // This sits outside the switch, so the saved state is cleared after any
                        // tap, whatever the state value.
                        Account.removeGroupBuyingState(context);
                    }
                }
        );

        dialog.setContentView(view);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sized 206 by 216 dp with no vertical offset, unlike the purchase notice.
        attributes.height = SizeUtils.dp2px(216);
        attributes.width = SizeUtils.dp2px(206);
        attributes.gravity = Gravity.CENTER_HORIZONTAL;

        window.setAttributes(attributes);

        dialog.show();
    }

    /**
     * The comment count label is formatted from the adapter's current data size. For example,
     * 12500 comments give "1.2万条评论" and 800 give "800条评论". Sending is left to the caller through
     * getEditText and getButton.
     */
    public static void showVoteCommentDialog(Context context, VoteWorksCommentAdapter voteWorksCommentAdapter) {
        voteCommentBottomSheetDialog = new BottomSheetDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vote_comment, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mToCommentLayout = (LinearLayout) view.findViewById(R.id.layout_to_comment);
        mEmptyCommentLayout = (LinearLayout) view.findViewById(R.id.empty_comment_layout);

        mEditText = (EditText) view.findViewById(R.id.edit_comment);
        mButton = (Button) view.findViewById(R.id.btn_send_comment);
        mCommentSize = (TextView) view.findViewById(R.id.tv_comment_size);

        mCommentSize.setText(FormatCountUtils.formatViewCount((long) voteWorksCommentAdapter.getData().size()) + "条评论");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        voteCommentBottomSheetDialog.setCanceledOnTouchOutside(true);

        recyclerView.setAdapter(voteWorksCommentAdapter);

        // The empty-comment view is only hidden here, never shown, so with no comments its
        // visibility comes from the layout. Callers change it later through getEmptyCommentLayout.
        if (voteWorksCommentAdapter.getData().size() != 0) {
            mEmptyCommentLayout.setVisibility(View.GONE);
        }

        // Uses the same keyboard handling as the comment dialog in DetailsUtil, toggling on every
        // focus change.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //切换软键盘
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                voteCommentBottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //显示软键盘
                voteCommentBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here the button's background drawable is swapped rather than its text colour;
                // empty text also disables it.
                if (TextUtils.isEmpty(s)) {
                    mButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_lost_window_focused));
                    mButton.setEnabled(false);
                } else {
                    mButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_normal));
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //填充内容
        voteCommentBottomSheetDialog.setContentView(view);
        //显示
        voteCommentBottomSheetDialog.show();
    }

    /**
     * Each getter returns null until showVoteCommentDialog has run once.
     */
    public static BottomSheetDialog getVoteCommentBottomSheetDialog() {
        return voteCommentBottomSheetDialog;
    }

    public static LinearLayout getToCommentLayout() {
        return mToCommentLayout;
    }

    public static LinearLayout getEmptyCommentLayout() {
        return mEmptyCommentLayout;
    }

    public static EditText getEditText() {
        return mEditText;
    }

    public static Button getButton() {
        return mButton;
    }

    public static TextView getCommentSize() {
        return mCommentSize;
    }

}
