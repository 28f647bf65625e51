/*
 * Receives results from the WeChat open SDK. onCreate creates the IWXAPI client and passes it the
 * launch intent, and onNewIntent does the same for later intents, so the SDK calls back onReq or
 * onResp. onResp acts only on pay responses: it logs errCode and errStr, shows a toast on failure
 * or cancel, and closes the activity.
 */
package com.ixrozo.wda.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.main.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent needs api to be assigned first, and onNewIntent reuses this same instance.
        api.handleIntent(getIntent(), this);
	}

    @Override
	protected void onNewIntent(Intent intent) {
        LogUtils.d(TAG,"onNewIntent");
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        LogUtils.d(TAG,"onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
        LogUtils.d(TAG,"onPayFinish, errCode = " + resp.errCode);
    	
		// 5: pay response
		if(resp.getType() == 5) {
			String result = "\u652f\u4ed8\u7ed3\u679c = " + resp.errCode + ", \u539f\u56e0=" + resp.errStr;
			LogUtils.d(TAG,result);
			
			// An errCode other than 0, -1 or -2 matches no case, so no toast is shown and the
			// activity stays open.
			switch (resp.errCode) {
				case 0:	//支付成功
					finish();
					break;
				case -1:    //错误
					ToastUtils.showShortToast(getString(R.string.error_pay_fail));
					finish();
					break;
				case -2:    //用户取消
					ToastUtils.showShortToast(getString(R.string.error_pay_cancel));
					finish();
					break;
			}
		}
	}
}
