/*
 * Runs the purchase of a yearly training membership: it shows the membership passed in by
 * actionStart, creates an order for it, lists third-party payment channels and sends the chosen
 * one off for payment. The presenter calls run in a fixed order. createOrder comes first;
 * createOrderSuccess stores the order id and asks for the channel list; getPayPlugListSuccess
 * fills the list; and the buy button sends the order id and channel code to immediateBuy.
 * submitOrderSuccess hands the returned charge to PayUtils.createPayment, and onActivityResult
 * reports the outcome. mOrderId and mPayCode carry state between these callbacks.
 */
package com.ixrozo.wda.ui.activitys.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.TrainPayPlugAdapter;
import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.PayUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.model.api.train.TrainOrderRspModel;
import com.ixrozo.wda.presenter.train.TrainPayContract;
import com.ixrozo.wda.presenter.train.TrainPayPresenter;
import com.ixrozo.wda.ui.R;
import com.pingplusplus.android.Pingpp;

import java.util.List;

/**
 * trainPayActivity 培训说明 pay支付
 */
public class TrainPayActivity extends PresenterActivity<TrainPayContract.Presenter> implements TrainPayContract.View,
        View.OnClickListener {

    /**
     * view
     */
    RecyclerView mRecyclerView;
    /**
     * These view fields are package-private so the same-package view binding class can assign
     * them, and it sets them back to null on unbind.
     */
    TextView mCoursePrice;
    TextView mVipName;
    TextView mVipDesc;
    TextView mTrainPrice;
    TextView mUserNickName;
    ImageView mVipImage;
    Button mBtnBuy;
    MultipleStatusView mMultipleStatusView;
    /**
     * 第三方支付方式适配器
     */
    private TrainPayPlugAdapter mAdapter;
    /**
     * Rows of the payment list; the tap handler flips their check flags so only one row is checked
     * at a time.
     */
    private List<PayPlugRspModel> mDatas;

    /**
     * 传递过来的包年数据对象
     */
    private TrainRspModel.ListBean mTrainData;
    /**
     * Intent extra key shared by actionStart, which writes the membership, and initArgs, which
     * reads it back.
     */
    private static String TAG_TRAIN = "TrainRspModel";
    /**
     * Stays 0 until createOrderSuccess stores the server's order id; mPayCode stays null until a
     * payment row is tapped, and the buy button sends both as they are.
     */
    private long mOrderId;
    private String mPayCode;

    public static void actionStart(Context context, TrainRspModel.ListBean data) {
        Intent intent = new Intent(context, TrainPayActivity.class);
        intent.putExtra(TAG_TRAIN, data);
        context.startActivity(intent);
    }

    @Override
    protected TrainPayContract.Presenter initPresenter() {
        return new TrainPayPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mTrainData = (TrainRspModel.ListBean) bundle.get(TAG_TRAIN);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_train_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The order is requested before the header is filled; its result arrives later in
        // createOrderSuccess, which then starts the payment-channel request.
        mPresenter.createOrder(mTrainData.type_num);

        // TextUtils.isEmpty is true for null and for an empty string, so the username is shown in
        // both cases.
        if (!TextUtils.isEmpty(Account.getNickname(this))) {
            mUserNickName.setText(Account.getNickname(this));
        } else {
            mUserNickName.setText(Account.getUsername(this));
        }

        ImgLoadUtil.getInstance().displayImage(mTrainData.imgUrl, mVipImage, 0);
        mVipName.setText(mTrainData.type + "会员");
        mVipDesc.setText("享受" + mTrainData.type + "系列课程免费观看");
        // With a price of 199 this shows "¥199/年" here and "¥199" on the next line.
        mTrainPrice.setText("¥" + mTrainData.price + "/年");
        mCoursePrice.setText("¥" + mTrainData.price);

        // The status view becomes the placeholder, and showError later sets its retry listener.
        setPlaceHolderView(mMultipleStatusView);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(this,
                1, 2,
                R.color.colorDivider,
                16));


        mBtnBuy.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_buy) {
            mPresenter.immediateBuy(mOrderId, mPayCode);
        }
    }

    /**
     * @param model 创建订单返回数据模型,并获取支付方式
     */
    @Override
    public void createOrderSuccess(TrainOrderRspModel model) {
        // The order id is stored before the channel list is requested, because the list is loaded
        // only once an order exists.
        mOrderId = model.id;
        mPresenter.getPayPlugList();
    }

    /**
     * @param data 得到第三方支付列表
     */
    @Override
    public void getPayPlugListSuccess(List<PayPlugRspModel> data) {
        // A new adapter is built on each successful load, replacing any earlier one.
        hideLoading();
        mDatas = data;
        mAdapter = new TrainPayPlugAdapter(R.layout.item_train_pay_plug, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /* 获取data*/
                PayPlugRspModel model = (PayPlugRspModel) mAdapter.getItem(position);
                mPayCode = model.code;
                // Clearing every row first and then checking the tapped one keeps a single
                // selection: if row 0 was checked and row 2 is tapped, only row 2 ends up checked.
                for (PayPlugRspModel payPlugData : mDatas){
                    payPlugData.setCheck(false);
                }
                mDatas.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * @param orderId       需要支付的订单唯一标识
     * @param paySystemCode 用户选择的第三方支付代码
     */
    @Override
    public void submitOrder(long orderId, String paySystemCode) {
        mPresenter.submitOrder(orderId, paySystemCode);
    }

    /**
     * @param paramsModel 支付提交包笔服务接口回调对象 到此用户需要跳入app或者网络页面完成支付
     * @PayUtils#createPayment() 方法，会完成最终的用户支付对接操作 也将是完整的流程的最后一步了
     */
    @Override
    public void submitOrderSuccess(PayChargeRspModel paramsModel) {
        // The server's charge and channel go to PayUtils.createPayment; the payment outcome is
        // then handled in onActivityResult under the payment request code.
        PayUtils.createPayment(this, paramsModel.charge, paramsModel.channel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The channel's answer; the VIP is recorded only when the payment service confirms it.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Missing result data gives a null result, which falls through to the failure message
            // below.
            String result = data == null ? null : data.getStringExtra("pay_result");
            if ("success".equals(result)) {
                ToastUtils.showShortToast("支付成功");
                finish();
            } else {
                // "cancel" shows the cancel message; any other value, including null, shows the
                // failure message, and the page stays open.
                ToastUtils.showShortToast(getString("cancel".equals(result) ? R.string.error_pay_cancel : R.string.error_pay_fail));
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Retry shows loading and restarts at createOrder, so the whole order-then-channels chain
        // runs again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlaceHolderView.triggerLoading();
                mPresenter.createOrder(mTrainData.type_num);
            }
        });
        super.showError(msg);
    }
}
