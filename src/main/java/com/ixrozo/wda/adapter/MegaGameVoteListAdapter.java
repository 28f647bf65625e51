/*
 * Binds vote entries into rows showing the image, uploader, work name, vote count and a vote
 * button. A click builds a vote URL with ApiService from the auth key and entry id, then sends it
 * through AccountHelper.doVote. Both callbacks update the entry model. They change the row's views
 * only while the button's tag still holds that same entry, so a row recycled for another entry is
 * left alone.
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
import com.ixrozo.wda.model.api.vote.WspListRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class MegaGameVoteListAdapter extends BaseQuickAdapter<WspListRspModel.ListBean, ViewHolder> {

    /**
     * Created lazily by getProgressDialog and shared by all rows of this adapter.
     */
    protected ProgressDialog mProgressDialog;       //加载窗 ProgressDialog

    public MegaGameVoteListAdapter(int layoutResId, List<WspListRspModel.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final WspListRspModel.ListBean voteRspModel) {
        final TextView txtVotes = holder.getView(R.id.txt_votes);
        final Button mBtnDoVote = holder.getView(R.id.btn_vote);
        holder.setImageByUrl(R.id.img_image, voteRspModel.imgUrl)
                .setText(R.id.txt_name, voteRspModel.uploadName)
                .setText(R.id.tv_title, voteRspModel.workName)
                .setText(R.id.txt_votes, voteRspModel.votesNum + "")
                .setText(R.id.btn_vote, voteRspModel.state == 1 ? "已投票" : mContext.getString(R.string.lf_vote));
        // The tag records which entry the button currently belongs to, and both callbacks compare
        // it to their own entry.
        mBtnDoVote.setTag(R.id.btn_vote, voteRspModel);
        mBtnDoVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(mContext.getString(R.string.prompt_loading));
                String authKey = Account.getAuthKey(mContext);
                String url = ApiService.getWspDoVote(authKey, voteRspModel.id);
                AccountHelper.doVote(mContext, url, new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void aVoid) {
                        hideProgressDialog();
                        // The check is by reference. For example, if the row is rebound to entry B
                        // while entry A's vote is pending, the tag holds B and A's views are not
                        // touched.
                        boolean sameRow = mBtnDoVote.getTag(R.id.btn_vote) == voteRspModel;
                        if (sameRow) {
                            mBtnDoVote.setText("已投票");
                        }
                        voteRspModel.state = 1;
                        // For example, votesNum 10 becomes 11. It is stored through setVotesNum
                        // and shown only if the row still belongs to this entry.
                        int votesNum = voteRspModel.votesNum + 1;
                        voteRspModel.setVotesNum(votesNum);
                        if (sameRow) {
                            txtVotes.setText(votesNum + "");
                        }
                        LogUtils.e("onDataLoaded--->", votesNum + "票投票成功");
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        LogUtils.e("onDataNotAvailable--->", strRes);
                        boolean sameRow = mBtnDoVote.getTag(R.id.btn_vote) == voteRspModel;
                        // This exact server message is treated as already voted, so state becomes
                        // 1 but the count is left unchanged. Any other message only shows a
                        // failure label on the button and leaves the model as it was.
                        if (strRes.equals("您今天投票次数已满")) {
                            if (sameRow) {
                                mBtnDoVote.setText("已投票");
                            }
                            voteRspModel.state = 1;
                        } else if (sameRow) {
                            mBtnDoVote.setText("投票失败");
                        }
                        // The dialog is hidden after the label is updated, then the server message
                        // is shown as a toast.
                        hideProgressDialog();
                        ToastUtils.showShortToast(strRes);
                    }
                });
            }
        });
    }

    /**
     * 获取ProgressDialog的单例对象
     */
    public ProgressDialog getProgressDialog() {
        // Built lazily on mContext the first time any show or hide call needs it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        return mProgressDialog;
    }

    /**
     * 显示正在加载数据ProgressDialog
     */
    public void showProgressDialog(String message) {
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    /**
     * 显示正在加载数据ProgressDialog
     */
    public void showProgressDialog(boolean isCancel, String message) {
        // The cancelable setting stays on the shared dialog, because the one-argument overload
        // never resets it.
        getProgressDialog().setCancelable(isCancel);
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    /**
     * 隐藏ProgressDialog
     */
    public void hideProgressDialog() {
        getProgressDialog().dismiss();
    }

}
