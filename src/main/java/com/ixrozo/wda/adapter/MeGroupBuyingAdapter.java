/*
 * Binds group-buying orders into rows showing the membership name, price and a state section. It
 * also runs a refund request from the refund button. The order's state value from 0 to 3 picks the
 * state text, color, icon, message and whether the refund button shows. Of these, only state 2
 * shows the button. A click shows a shared ProgressDialog and calls
 * AccountHelper.doGroupBuyingRefund with the order's collageId and the account's auth key. On
 * success it marks the order refunded and refreshes the list, and both callbacks dismiss the
 * dialog. The dialog is created lazily on mContext and reused by every row.
 */
package com.ixrozo.wda.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.MeGroupBuyingRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class MeGroupBuyingAdapter extends BaseQuickAdapter<MeGroupBuyingRspModel, ViewHolder> {

    /**
     * Created on first use by getProgressDialog and reused for every row and every request of this
     * adapter.
     */
    protected ProgressDialog mProgressDialog;       //加载窗 ProgressDialog

    public MeGroupBuyingAdapter(int layoutResId, List<MeGroupBuyingRspModel> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(final ViewHolder holder, final MeGroupBuyingRspModel meGroupBuyingRspModel) {
        // Views that the refund callback changes are declared final so the anonymous listener can
        // reach them after convert returns.
        final TextView mGroupBuyingVipName = holder.getView(R.id.tv_group_buying_vip_name);
        TextView mGroupBuyingVipDesc = holder.getView(R.id.tv_group_buying_vip_desc);
        TextView mGroupBuyingPrice = holder.getView(R.id.tv_group_buying_price);
        final TextView mGroupBuyingState = holder.getView(R.id.tv_group_buying_state);
        final TextView mGroupBuyingMessage = holder.getView(R.id.tv_group_buying_message);
        final ImageView mGroupBuyingStateIco = holder.getView(R.id.iv_group_buying_state_ico);
        final Button mBtnGroupBuyingFail = holder.getView(R.id.btn_refund);
        //会员名称
        mGroupBuyingVipName.setText(meGroupBuyingRspModel.typeName + "会员");
        //详情说明
        mGroupBuyingVipDesc.setText("享受" + meGroupBuyingRspModel.typeName + "系列课程免费观看");
        //价格
        mGroupBuyingPrice.setText("团购价¥" + meGroupBuyingRspModel.price + "/年");
        //复用的条目可能已隐藏状态图标
        mGroupBuyingStateIco.setVisibility(View.VISIBLE);
        // Only states 0 to 3 set the state views. In every case the button, state text and message
        // are all written, so a recycled row gets its own values.
        switch (meGroupBuyingRspModel.state) {
            //进行中
            case 0:
                mBtnGroupBuyingFail.setVisibility(View.INVISIBLE);
                mGroupBuyingState.setText("拼团中");
                mGroupBuyingState.setTextColor(mContext.getResources().getColor(R.color.group_buying));
                mGroupBuyingStateIco.setImageResource(R.drawable.ic_group_buyinging);
                // For example, num 2 builds a message saying two more people are needed, followed
                // by the friendly remaining time until endTime.
                mGroupBuyingMessage.setText("还差" + meGroupBuyingRspModel.num + "人拼成，" + TimeUtils.getFriendlyEndTime(meGroupBuyingRspModel.endTime) + "后结束");
                break;
            //成功
            case 1:
                mBtnGroupBuyingFail.setVisibility(View.INVISIBLE);
                mGroupBuyingState.setText("拼团成功");
                mGroupBuyingState.setTextColor(mContext.getResources().getColor(R.color.group_buying_success));
                mGroupBuyingStateIco.setImageResource(R.drawable.ic_check_green);
                mGroupBuyingMessage.setText("拼团成功，您已获得会员权益");
                break;
            //失败
            case 2:
                // The failed state is the only one that shows the refund button.
                mBtnGroupBuyingFail.setVisibility(View.VISIBLE);
                mGroupBuyingState.setText("拼团失败");
                mGroupBuyingState.setTextColor(mContext.getResources().getColor(R.color.group_buying_fail));
                mGroupBuyingStateIco.setImageResource(R.drawable.ic_group_buying_failed);
                mGroupBuyingMessage.setText("拼团失败，未达到付款人数要求");
                break;
            //已退款
            case 3:
                mBtnGroupBuyingFail.setVisibility(View.INVISIBLE);
                mGroupBuyingStateIco.setVisibility(View.INVISIBLE);
                mGroupBuyingState.setText("拼团失败已退款");
                mGroupBuyingState.setTextColor(mContext.getResources().getColor(R.color.group_buying_return));
                mGroupBuyingMessage.setText("已退款到微信，请注意查看");
                break;
        }
        // A new listener is set on every bind, replacing the one left by the item a recycled row
        // showed before.
        mBtnGroupBuyingFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request starts, and each callback path hides it
                // again.
                showProgressDialog(mContext.getString(R.string.prompt_loading));
                // The order is read by the holder's layout position at click time, not from the
                // model captured at bind.
                final MeGroupBuyingRspModel order = getData().get(holder.getLayoutPosition());
                // The request carries the order's collageId and the current auth key read from
                // Account at click time.
                AccountHelper.doGroupBuyingRefund(
                        mContext,
                        order.collageId,
                        Account.getAuthKey(mContext),
                        new DataSource.Callback<Void>() {
                            @Override
                            public void onDataLoaded(Void aVoid) {
                                hideProgressDialog();
                                ToastUtils.showLongToast("退款成功，已退还回付款账号，请注意查看");
                                // On success the row is switched to the refunded look in place,
                                // and the order is marked refunded, so every later bind (and a
                                // recycled row these views now show) follows the stored state.
                                mGroupBuyingState.setText("拼团失败已退款");
                                mGroupBuyingMessage.setText("已退款到微信，请注意查看");
                                mBtnGroupBuyingFail.setVisibility(View.INVISIBLE);
                                mGroupBuyingStateIco.setVisibility(View.INVISIBLE);
                                order.state = 3;
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onDataNotAvailable(String strRes) {
                                // On failure the order's state is left unchanged, so the refund
                                // button stays visible and the server's message is shown as a
                                // toast.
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
        // The dialog is built lazily, the first time a show or hide call needs it.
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
        // The cancelable setting stays on the shared dialog for later shows, because the
        // one-argument overload does not set it.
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
