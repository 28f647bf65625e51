/*
 * Drives the video tour payment flow through TourDetailHelper. createOrder and submitOrder send an
 * auth key, a fixed type of 3 and the item id, while getPayPlugList loads the available payment
 * channels. Each request calls start() first and routes the callback result either to the matching
 * view success method or to showError. initPayPlugDialog builds a bottom sheet from a channel
 * list. Picking a channel hands its code to the view's submitOrder, and the PayPal row hands
 * control to doPayPal.
 */
package com.ixrozo.wda.presenter.tour;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.adapter.PayPlugAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.TourDetailHelper;
import com.ixrozo.wda.model.api.tour.OrderRspModel;
import com.ixrozo.wda.model.api.tour.PayChargeRspModel;
import com.ixrozo.wda.model.api.tour.PayPlugRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class VideoTourPayPresenter extends BasePresenter<VideoTourPayContract.View>
        implements VideoTourPayContract.Presenter {

    public VideoTourPayPresenter(VideoTourPayContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void createOrder(int id) {
        start();
        HttpParams params = new HttpParams();
        params.put("authKey", Account.getAuthKey(mContext));
        // submitOrder sends these same authKey, type and id fields, adding only channel.
        params.put("type", 3);
        params.put("id", id);
        TourDetailHelper.createOrder(params, mContext, new DataSource.Callback<OrderRspModel>() {
            @Override
            public void onDataLoaded(OrderRspModel orderRspModel) {
                getView().createOrderSuccess(orderRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void getPayPlugList() {
        start();
        // Here the auth key is built into the URL by ApiService rather than sent as HttpParams
        // like the order calls.
        String url = ApiService.getPayPlugList(Account.getAuthKey(mContext));
        TourDetailHelper.getPayPlugList(url, mContext, new DataSource.Callback<List<PayPlugRspModel>>() {
            @Override
            public void onDataLoaded(List<PayPlugRspModel> payPlugRspModels) {
                getView().getPayPlugListSuccess(payPlugRspModels);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void initPayPlugDialog(final List<PayPlugRspModel> data) {

        // A fresh dialog, inflated view and adapter are built on every call, so the sheet shows
        // only the list passed in.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_plug, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayout btnPayPal = contentView.findViewById(R.id.btn_pay_pal);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecorationUtil(mContext,
                RecyclerView.VERTICAL, 2, R.color.colorDivider, 16));


        final PayPlugAdapter mAdapter = new PayPlugAdapter(R.layout.item_pay_plug, data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is read back from the adapter by the clicked position, so the code
                // handed on comes from the list given to this dialog.
                PayPlugRspModel model = mAdapter.getItem(position);
                getView().submitOrder(model.code);
                // The sheet closes only after the chosen code has been passed to the view.
                bottomSheetDialog.dismiss();
            }
        });

        // PayPal sits outside the channel list: it shows a toast, closes the sheet and then calls
        // doPayPal, so this path never calls the view's submitOrder.
        btnPayPal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLongToast("PayPal");
                bottomSheetDialog.dismiss();
                getView().doPayPal();
            }
        });

        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }

    @Override
    public void submitOrder(int id, String channel) {
        start();
        // Same fields as createOrder plus channel; the response is a PayChargeRspModel rather than
        // an OrderRspModel and goes to submitOrderSuccess.
        HttpParams params = new HttpParams();
        params.put("authKey", Account.getAuthKey(mContext));
        params.put("type", 3);
        params.put("id", id);
        params.put("channel", channel);
        TourDetailHelper.submitOrder(params, mContext, new DataSource.Callback<PayChargeRspModel>() {
            @Override
            public void onDataLoaded(PayChargeRspModel orderRspModel) {
                getView().submitOrderSuccess(orderRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }
}
