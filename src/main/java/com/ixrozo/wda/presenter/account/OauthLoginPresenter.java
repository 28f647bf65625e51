/*
 * Signs users in with a social platform account and then with the app's own server. authorize
 * stores the platform type, makes this presenter the platform listener and asks the platform for
 * the user. onComplete then reads the user's id, name, icon and union id and calls oauthLogin,
 * whose result returns through onDataLoaded or onDataNotAvailable. mPaltType is the only state,
 * and authorize must set it before onComplete runs.
 */
package com.ixrozo.wda.presenter.account;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lzy.okgo.model.HttpParams;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.ui.R;

import java.util.HashMap;

/**
 * <p>
 * 第三方登录  presenter接口实现类
 */
public class OauthLoginPresenter extends BasePresenter<OauthLoginContract.View> implements OauthLoginContract.Presenter,PlatformActionListener, DataSource.Callback<AccountRspModel>{
    /**
     * Platform type from the last authorize call; it is sent as platType and decides whether the
     * union id is logged.
     */
    private int mPaltType;

    public OauthLoginPresenter(OauthLoginContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void authorize(Platform platform,int paltType) {
        // The type is stored even when platform is null, and in that case nothing else happens.
        mPaltType=paltType;
        if(platform== null){
            return;
        }
        start();
        LogUtils.d("开始授权--->","Platform"+platform.getName()+paltType);
        //授权回调
        platform.setPlatformActionListener(this);
        //是否使用SSO进行授权
        platform.SSOSetting(false);
        //获取用户资料
        platform.showUser(null);
    }

    @Override
    public void oauthLogin(int actionType, String openId,String oldId,int platType,String nickname,String headImg) {
        LogUtils.d("oauthLogin--->","开始登录");
        HttpParams params = new HttpParams();
        params.put("actionType", actionType);//第三方登录
        params.put("openId", openId);
        params.put("oldId", oldId);
        params.put("platType", platType);
        params.put("nickname", nickname);
        params.put("headImg", headImg);
        AccountHelper.oauthLogin(params,mContext,this);

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A missing unionid key gives null, which is then sent as oldId.
        String unionId = (String) hashMap.get("unionid");
        //得到唯一的id及第三方登录的ACTION
        String userName = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        String userId = platform.getDb().getUserId();
        if (mPaltType==4){
            LogUtils.e("oAuthUnionId--->",unionId);
        }
        // Sends actionType 1 with the platform user id as openId and the union id as oldId; for
        // type 4 that is openId=userId, oldId=unionId, platType=4.
        oauthLogin(1,userId,unionId,mPaltType,userName,userIcon);

        LogUtils.d("授权成功--->","onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // A failure both shows a toast and passes the auth error text to the view, then prints the
        // stack trace.
        ToastUtils.showShortToast("授权失败");
        getView().showError(mContext.getString(R.string.txt_auth_error));
        throwable.printStackTrace();
        LogUtils.d("授权失败--->","onError");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.d("取消授权--->","onCancel");
        getView().showError(mContext.getString(R.string.txt_auth_cancel));
    }

    @Override
    public void onDataLoaded(AccountRspModel model) {
        getView().oauthLoginSuccess();
    }

    @Override
    public void onDataNotAvailable(String errMsg) {
        getView().showError(errMsg);

    }


}
