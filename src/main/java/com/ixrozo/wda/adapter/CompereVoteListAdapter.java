/*
 * Binds each entry of a vote ranking (image, name, work title, vote count) and lets the user vote
 * from its button. A click shows a shared progress dialog, builds the vote request string from the
 * stored auth key and the entry id, and sends it through AccountHelper.doVote. The callback then
 * hides the dialog and updates the row. Rows are recycled while the request runs, so the button is
 * tagged with the entry it shows, and the row's views change only if that tag still matches.
 */
package com.ixrozo.wda.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.tools.utils.Strings;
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

/**
 * ${@投票区选秀排行列表的适配器}
 */

public class CompereVoteListAdapter extends BaseQuickAdapter<VoteRspModel, ViewHolder> {
    //进度条
    protected ProgressDialog mProgressDialog;

    public CompereVoteListAdapter(int layoutResId, List<VoteRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, final VoteRspModel voteRspModel) {
        final TextView textView = helper.getView(R.id.txt_votes);
        final Button mBtnDoVote = helper.getView(R.id.btn_vote);
        helper.setImageByUrl(R.id.img_image,voteRspModel.imgUrl)
                .setText(R.id.txt_name,voteRspModel.name)
                .setText(R.id.tv_title,voteRspModel.workName)
                .setText(R.id.txt_votes,""+voteRspModel.votesNum);
        // The tag is reset on every bind, so a recycled button always points at the entry it
        // currently displays. The callbacks compare against it by identity.
        mBtnDoVote.setTag(R.id.btn_vote, voteRspModel);
        mBtnDoVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(Strings.getString(R.string.prompt_loading));
                String authKey = Account.getAuthKey(mContext);
                String compereDoVote = ApiService.getCompereDoVote(authKey, voteRspModel.id);
                AccountHelper.doVote(mContext, compereDoVote, new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void aVoid) {
                        hideProgressDialog();
                        boolean sameRow = mBtnDoVote.getTag(R.id.btn_vote) == voteRspModel;
                        if (sameRow) {
                            mBtnDoVote.setText("已投票");
                        }
                        // The model's count is raised even when the row now shows another entry,
                        // so the entry displays the new total when it is bound again. For example,
                        // 5 votes become 6 in the model, and also in the text view if the row
                        // still matches.
                        int votesNum = voteRspModel.votesNum;
                        votesNum = votesNum + 1;
                        voteRspModel.setVotesNum(votesNum);
                        if (sameRow) {
                            textView.setText(""+votesNum);
                        }
                        LogUtils.e("onDataLoaded--->", votesNum+"票投票成功");
                    }
                    @Override
                    public void onDataNotAvailable(String s) {
                        LogUtils.e("onDataNotAvailable--->", s );
                        if (mBtnDoVote.getTag(R.id.btn_vote) == voteRspModel) {
                            // Only the exact daily-limit message marks the button as voted; any
                            // other failure text labels it as failed. The server message is
                            // toasted in both cases.
                            if(s.equals("您今天投票次数已满")){
                                mBtnDoVote.setText("已投票");
                            }else{
                                mBtnDoVote.setText("投票失败");
                            }
                        }
                        hideProgressDialog();
                        ToastUtils.showShortToast(s);
                    }
                });
            }
        });
    }

    /**
     * 加载提示框
     */
    public ProgressDialog getProgressDialog(){
        // A single dialog is created lazily on first use and then reused by every row and by both
        // show methods and the hide method.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(mContext);
        }
        return mProgressDialog;
    }
    public void showProgressDialog(String dMessage){
        getProgressDialog().setMessage(dMessage);
        getProgressDialog().show();
    }
    public void showProgressDialog(boolean isCheck, String dMessage){
        getProgressDialog().setCancelable(isCheck);
        getProgressDialog().setMessage(dMessage);
        getProgressDialog().show();
    }
    public void hideProgressDialog(){
        getProgressDialog().dismiss();
    }
}
