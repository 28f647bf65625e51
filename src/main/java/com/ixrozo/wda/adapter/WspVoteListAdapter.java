/*
 * Binds each vote entry to a list row (image, name, work title, vote count) and wires the row's
 * button to send a signed vote request through AccountHelper.doVote. Each button is tagged with
 * the entry it currently shows, so the asynchronous callbacks can check that a recycled row still
 * belongs to the same entry before changing its views. One lazily created ProgressDialog is shared
 * by all rows; it is shown when a request starts and dismissed in both callbacks.
 */
package com.ixrozo.wda.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.vote.VoteRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class WspVoteListAdapter extends BaseQuickAdapter<VoteRspModel, ViewHolder> {
    protected ProgressDialog mProgressDialog;

    public WspVoteListAdapter(int layoutResId, List<VoteRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, final VoteRspModel voteRspModel) {

        final TextView textView = holder.getView(R.id.txt_votes);
        final Button mBtnDoVote = holder.getView(R.id.btn_vote);

        holder.setImageByUrl(R.id.img_image, voteRspModel.imgUrl)
                .setText(R.id.txt_name, voteRspModel.name)
                .setText(R.id.tv_title, voteRspModel.workName)
                .setText(R.id.txt_votes, voteRspModel.votesNum + "");
        // The row may be rebound to another entry before the request returns, so the callbacks
        // compare this tag with their own entry before touching the button or count text.
        mBtnDoVote.setTag(R.id.btn_vote, voteRspModel);
        mBtnDoVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(mContext.getString(R.string.prompt_loading));
                // The request signature is built from the stored auth key and this entry's id.
                String sign = ApiService.getWspDoVote(Account.getAuthKey(mContext), voteRspModel.id);

                AccountHelper.doVote(mContext, sign, new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void aVoid) {
                        hideProgressDialog();
                        // This is an identity check; if the row now shows a different entry, its
                        // views are left alone.
                        boolean sameRow = mBtnDoVote.getTag(R.id.btn_vote) == voteRspModel;
                        if (sameRow) {
                            mBtnDoVote.setText("已投票");
                        }
                        // The model count is updated even when the row was rebound, so a later
                        // rebind shows the new value, e.g. 12 stored becomes 13.
                        int i = voteRspModel.votesNum + 1;
                        voteRspModel.setVotesNum(i);
                        if (sameRow) {
                            textView.setText(i + "");
                        }
                        LogUtils.e("onDataLoaded--->", i + "票" + "投票成功");
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {

                        LogUtils.e("onDataNotAvailable--->", strRes);
                        if (mBtnDoVote.getTag(R.id.btn_vote) == voteRspModel) {
                            // Only this exact server message, the daily limit being reached, marks
                            // the button as voted; any other message marks it as failed.
                            if (strRes.equals("您今天投票次数已满")) {
                                mBtnDoVote.setText("已投票");
                            } else {
                                mBtnDoVote.setText("投票失败");
                            }
                        }
                        hideProgressDialog();
                        ToastUtils.showShortToast(strRes);
                    }
                });
            }
        });
    }


    /**
     * The dialog is created on first use with the adapter's context, and that single instance is
     * reused afterwards.
     */
    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        return mProgressDialog;
    }

    public void showProgressDialog(String msg) {
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    /**
     * The cancelable flag stays set on the shared dialog, so it also applies to later calls of the
     * one-argument overload.
     */
    public void showProgressDialog(boolean cancelable, String msg) {
        getProgressDialog().setCancelable(cancelable);
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    /**
     * Calling this before any show still creates the dialog first, then dismisses it.
     */
    public void hideProgressDialog() {
        getProgressDialog().dismiss();
    }
}
