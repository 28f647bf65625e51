/*
 * Shows one product and takes the user through paying for it. initWidget asks the presenter to
 * create an order, and createOrderSuccess stores the returned id in mOrderId. The confirm button
 * works only while the agreement radio button is checked; it fetches payment channels, which the
 * presenter turns into a dialog. A chosen channel reaches submitOrder, whose server charge goes to
 * PayUtils, while doPayPal starts a PayPal payment. onActivityResult then handles the Ping++
 * result itself or passes any other request code to PayPalUtils; on PayPal success the stored
 * order id is sent to mark the order paid before the screen finishes.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.common.utils.DialogUtils;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.PayPalUtils;
import com.ixrozo.wda.common.utils.PayUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.main.VideoTourRspModel;
import com.ixrozo.wda.model.api.tour.BuyStatusRspModel;
import com.ixrozo.wda.model.api.tour.OrderRspModel;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.presenter.tour.VideoTourPayContract;
import com.ixrozo.wda.presenter.tour.VideoTourPayPresenter;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.web.ExternalLinksActivity;
import com.pingplusplus.android.Pingpp;

import java.util.List;

public class VideoTourPayActivity extends PresenterActivity<VideoTourPayContract.Presenter> implements
        VideoTourPayContract.View,View.OnClickListener {
    /**
     * Intent extra key under which actionStart stores the product and initArgs reads it back, so
     * both sides must use this same key.
     */
    private static String TAG_TOUR_RSP_MODEL = "PayRspInfo";
    ImageView mImage;
    TextView mName;
    TextView mDesc;
    TextView mSum;
    Button mBtnConfirmPay;
    RadioButton mRadioButton;
    TextView mAgreement;
    /**
     * Product being paid for, read from the launch intent; initWidget reads its fields without a
     * null check, so launches must go through actionStart.
     */
    private BuyStatusRspModel mPayRspInfo;
    /**
     * Order id from createOrderSuccess; it stays 0 until that callback runs, and both submitOrder
     * and the PayPal confirmation send whatever value it holds.
     */
    private int mOrderId;
    /**
     * Mirrors the radio button's checked state so that each click can flip it; it starts true.
     */
    private boolean isChecked = true;


    public static void actionStart(Context context, BuyStatusRspModel tourPayRspModel) {
        Intent intent = new Intent(context, VideoTourPayActivity.class);
        intent.putExtra(TAG_TOUR_RSP_MODEL, tourPayRspModel);
        context.startActivity(intent);
    }

    /** The old tour-detail screen's tour, as the product to pay for. */
    public static void actionStart(Context context, VideoTourRspModel tour) {
        // Only these five fields are copied; orderEffective and exchange, which initWidget and
        // doPayPal read later, are not set here.
        BuyStatusRspModel product = new BuyStatusRspModel();
        product.unitId = tour.id;
        product.name = tour.name;
        product.image = tour.image;
        product.desc = tour.desc;
        product.price = tour.price;
        actionStart(context, product);
    }

    @Override
    protected VideoTourPayContract.Presenter initPresenter() {
        return new VideoTourPayPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mPayRspInfo = (BuyStatusRspModel) bundle.get(TAG_TOUR_RSP_MODEL);
        return super.initArgs(bundle);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_tour_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The order id comes back through createOrderSuccess rather than as a return value, so
        // mOrderId is filled in only once that callback runs.
        mPresenter.createOrder(mPayRspInfo.unitId);

        mToolbarTitle.setText(mPayRspInfo.name);
        ImgLoadUtil.getInstance().displayImage(mPayRspInfo.image, mImage, 0);
        mName.setText(mPayRspInfo.name);
        mDesc.setText(mPayRspInfo.desc);
        // The label text and the raw price are joined by string concatenation, with no number
        // formatting.
        mSum.setText(getString(R.string.txt_payment_amount) + mPayRspInfo.price);
        mBtnConfirmPay.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mRadioButton.setOnClickListener(this);

        DialogUtils.showBuyNotesDialog(VideoTourPayActivity.this, mPayRspInfo.orderEffective);
        // Starting the PayPal service here lets doPayPal launch a payment later from this
        // activity.
        PayPalUtils.getInstance().startPayPalService(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm_pay) {
            // Payment channels are fetched only while the disclaimer button is checked; otherwise
            // a toast asks the user to agree first.
            if (mRadioButton.isChecked())
                mPresenter.getPayPlugList();
            else
                ToastUtils.showShortToast(getString(R.string.txt_please_read_and_agree_to_the_disclaimer_first));
        } else if (id == R.id.txt_agreement) {
            ExternalLinksActivity.actionStart(VideoTourPayActivity.this, getString(R.string.txt_disclaimer), getString(R.string.disclaimer_url), false, true);
        } else if (id == R.id.radio_button) {
            // A RadioButton cannot be unchecked by a click, so toggle it by hand
            if (isChecked) {
                isChecked = false;
                mRadioButton.setChecked(false);
            } else {
                isChecked = true;
                mRadioButton.setChecked(true);
            }
        }
    }

    @Override
    public void createOrderSuccess(OrderRspModel result) {
        hideLoading();
        mOrderId = result.id;
    }

    @Override
    public void getPayPlugListSuccess(List<PayPlugRspModel> data) {
        hideLoading();
        // The presenter builds the channel-choice dialog from this list.
        mPresenter.initPayPlugDialog(data);
    }

    @Override
    public void submitOrder(String channel) {
        // Pairs the channel picked in the dialog with the order id stored by createOrderSuccess.
        mPresenter.submitOrder(mOrderId, channel);
    }

    @Override
    public void submitOrderSuccess(PayChargeRspModel result) {
        hideLoading();
        // Hands the server's charge and its channel to PayUtils; the Ping++ branch of
        // onActivityResult handles the outcome.
        PayUtils.createPayment(this, result.charge, result.channel);
    }

    @Override
    public void doPayPal() {
        // The second argument is exchange, not price, converted with String.valueOf; the product
        // name goes first.
        PayPalUtils.getInstance().doPayPalPay(this, mPayRspInfo.name, String.valueOf(mPayRspInfo.exchange));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ping++ results are handled and then returned from here, so they never reach the PayPal
        // handler below.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // The channel's answer; the order is paid only when the payment service confirms it.
            String result = data == null ? null : data.getStringExtra("pay_result");
            // A null intent leaves result null, which falls to the not-completed toast; only the
            // exact string success closes the screen.
            if ("success".equals(result)) {
                ToastUtils.showShortToast("支付成功");
                finish();
            } else {
                ToastUtils.showShortToast("支付未完成");
            }
            return;
        }
        // Every other request code goes to PayPalUtils, which reports the outcome through one of
        // the callbacks below.
        PayPalUtils.getInstance().confirmPayResult(this, requestCode, resultCode, data, new PayPalUtils.DoResult() {
            @Override
            public void confirmSuccess(String s) {
                // After PayPal confirms, a server call changes the state of order mOrderId, and
                // the screen closes only when that call reports success.
                TourDetailHelper.payPalChangeOrderState(VideoTourPayActivity.this, mOrderId, new DataSource.SucceedCallback<Void>() {
                    @Override
                    public void onDataLoaded(Void aVoid) {
                        ToastUtils.showShortToast("支付成功");
                        finish();
                    }
                });
            }

            @Override
            public void confirmFuturePayment() {
                ToastUtils.showShortToast("授权支付");
            }

            @Override
            public void confirmNetWorkError() {
                ToastUtils.showShortToast("支付失败");
            }

            @Override
            public void customerCanceled() {
                ToastUtils.showShortToast("支付已取消");
            }

            @Override
            public void invalidPaymentConfiguration() {
                ToastUtils.showShortToast("订单支付验证无效");
            }
        });
    }
}
