/*
 * Drives a single-picture screen by loading picture details, posting comments, and adding or
 * removing the picture from favorites, passing each result back to the attached view. Detail
 * loading uses the presenter itself as the data callback, so onDataLoaded and onDataNotAvailable
 * serve only getPicture. Comments and favorites use their own anonymous callbacks instead.
 * Removing a favorite first asks the user to confirm in an AlertDialog built on mContext, so the
 * presenter must be created with a context that can host dialogs.
 */
package com.ixrozo.wda.presenter.picture;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.data.PicturesHelper;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.ui.R;

public class PicturePresenter extends BasePresenter<PictureContract.View>
        implements PictureContract.Presenter, DataSource.Callback<PictureRspModel> {
    public PicturePresenter(PictureContract.View view, Context context) {
        super(view, context);
    }

    /**
     * 获取单个图片信息
     *
     * @param picId 图片id
     */
    @Override
    public void getPicture(int picId) {
        // The auth key read from storage goes into the detail URL built by ApiService.
        // PicturesHelper then reports back through this presenter's own callback methods below.
        String authKey = Account.getAuthKey(mContext);
        String url = ApiService.getPictureDetail(picId, authKey);
        PicturesHelper.getPictures(mContext, url, this);
    }

    /**
     * Success path for getPicture. The view may have detached by the time the response arrives,
     * hence the null check before forwarding the model.
     */
    @Override
    public void onDataLoaded(PictureRspModel rspModel) {
        //成功返回
        if (getView() != null) {
            getView().getPictureSuccess(rspModel);
        }
    }

    /**
     * Failure path for getPicture. It routes the message to the base view's generic showError
     * rather than to a picture-specific callback.
     */
    @Override
    public void onDataNotAvailable(String s) {
        //失败返回
        if (getView() != null) {
            getView().showError(s);
        }
    }

    /**
     * 为图片添加评论
     *
     * @param authKey 验证码
     * @param content 内容
     * @param rootId  根节点Id
     */
    @Override
    public void commentPicture(String authKey, String content, final int rootId, int type) {
        // Two keys are sent: the one stored for the logged-in account and the caller's authKey
        // argument. They go along with rootId, type and a fixed 1. Success and failure each map to
        // their own view callback, both guarded against a detached view.
        AccountHelper.addDelReplyComment(mContext, Account.getAuthKey(mContext), authKey,
                rootId, type, 1, content, new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void rspModel) {
                        if (getView() != null) {
                            getView().commentPictureSuccess();
                        }
                    }

                    @Override
                    public void onDataNotAvailable(String errorMsg) {
                        if (getView() != null) {
                            getView().commentPictureError(errorMsg);
                        }
                    }
                });
    }

    /**
     * 收藏图片
     *
     * @param status 状态
     */
    @Override
    public void collectPicture(int status, final String authKey, final int id, final int type) {
        // Status 0 adds the favorite at once with flag 1. Any other status is treated as already
        // collected and goes through a confirmation dialog before removal.
        if (status == 0) { //收藏
            AccountHelper.addOrCancelFavorites(mContext, authKey, id, 1, type,
                    new DataSource.SucceedCallback<Void>() {
                        @Override
                        public void onDataLoaded(Void rspModel) {
                            if (getView() != null) {
                                getView().collectPictureSuccess();
                            }
                        }
                    });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.txt_collect_msg);
            builder.setPositiveButton(R.string.txt_attention_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming sends the same favorites request with flag 0. The callback type
                    // used here overrides only the success method, so the view hears back only
                    // when removal succeeds.
                    AccountHelper.addOrCancelFavorites(mContext, authKey, id, 0, type,
                            new DataSource.SucceedCallback<Void>() {
                                @Override
                                public void onDataLoaded(Void rspModel) {
                                    if (getView() != null) {
                                        getView().cancelCollectPictureSuccess();
                                    }
                                }
                            });
                }
            });
            builder.setNegativeButton(R.string.txt_attention_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining sends no request and calls collectPictureSuccess, which leaves the
                    // view showing the picture as still a favorite.
                    getView().collectPictureSuccess();
                }
            });
            AlertDialog alertDialog1 = builder.create();
            alertDialog1.show();
        }
    }
}
