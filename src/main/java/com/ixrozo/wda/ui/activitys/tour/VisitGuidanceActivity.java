/*
 * Read-only screen that shows visit information: actionStart packs six strings into the intent
 * under the TAG_ keys, initArgs reads them back into fields, and initWidget puts each one into its
 * own text view. The fields are read before initWidget runs, so the views can be filled in
 * directly.
 */
package com.ixrozo.wda.ui.activitys.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.ui.R;

public class VisitGuidanceActivity extends BaseActivity {
    /**
     * Each key must match between actionStart and initArgs; a key missing from the intent makes
     * getString return null for that field.
     */
    private static final String TAG_OPEN_TIME = "openTime";
    private static final String TAG_TRAFFIC = "traffic";
    private static final String TAG_PLAY_ROUTE = "playRoute";
    private static final String TAG_PLAY_TIME = "playTime";
    private static final String TAG_TICKET_PRICE = "ticketPrice";
    private static final String TAG_CHARACTERISTIC = "characteristic";
    TextView mTvOpenTime;
    TextView mTvTraffic;
    TextView mTvPlayRoute;
    TextView mTvPlayTime;
    TextView mTvTicketPrice;
    TextView mTvCharacteristic;
    private String mOpenTime;
    private String mTraffic;
    private String mPlayRoute;
    private String mPlayTime;
    private String mTicketPrice;
    private String mCharacteristic;

    public static void actionStart(Context context,String openTime,String traffic,String playRoute,String playTime,String ticketPrice,String characteristic) {
        Intent intent = new Intent(context, VisitGuidanceActivity.class);
        intent.putExtra(TAG_OPEN_TIME, openTime);
        intent.putExtra(TAG_TRAFFIC, traffic);
        intent.putExtra(TAG_PLAY_ROUTE, playRoute);
        intent.putExtra(TAG_PLAY_TIME, playTime);
        intent.putExtra(TAG_TICKET_PRICE, ticketPrice);
        intent.putExtra(TAG_CHARACTERISTIC, characteristic);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Filled here from the intent extras before initWidget runs, so every field is set by the
        // time the views are populated.
        mOpenTime = bundle.getString(TAG_OPEN_TIME);
        mTraffic = bundle.getString(TAG_TRAFFIC);
        mPlayRoute = bundle.getString(TAG_PLAY_ROUTE);
        mPlayTime = bundle.getString(TAG_PLAY_TIME);
        mTicketPrice = bundle.getString(TAG_TICKET_PRICE);
        mCharacteristic = bundle.getString(TAG_CHARACTERISTIC);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_visit_guidance;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Plain setText shows a null value as empty text.
        mTvOpenTime.setText(mOpenTime);
        // Traffic and route are parsed as HTML, so tags in them become formatting; the other four
        // strings are shown as plain text.
        mTvTraffic.setText(Html.fromHtml(mTraffic));
        mTvPlayRoute.setText(Html.fromHtml(mPlayRoute));
        mTvPlayTime.setText(mPlayTime);
        mTvTicketPrice.setText(mTicketPrice);
        mTvCharacteristic.setText(mCharacteristic);
    }

}
