/*
 * Loads the user's uploaded items and runs the per-item popup menu. showPopSelectPhoto records the
 * tapped item and its row, then shows one popup that is built once and reused. The popup's buttons
 * read that recorded item to open an edit screen, share it, or pass its id to the view for a
 * delete confirmation. delete sends the request and reports success with the recorded row. Because
 * the handlers and delete read mUploadedRspModel and mPosition, showPopSelectPhoto must run before
 * any of them.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.utils.ShareSdkUtil;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.me.UploadedRspModel;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.me.CompileImageTextActivity;
import com.ixrozo.wda.ui.activitys.me.CompileVideoActivity;

import java.util.List;

public class UploadedPresenter extends BasePresenter<UploadedContract.View> implements UploadedContract.Presenter {

    /**
     * Built on the first showPopSelectPhoto call and reused after that; its button listeners are
     * wired once, in initPopupWindow.
     */
    private PopupWindow mPopupWindow;
    /**
     * Item and row from the most recent showPopSelectPhoto call; each new call overwrites both.
     */
    private UploadedRspModel mUploadedRspModel;
    private int mPosition;

    public UploadedPresenter(UploadedContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getUploadedList(int state, int page, String category_id) {
        // Passes state, page and category id through to AccountHelper, then hands the list or the
        // error string to the view.
        AccountHelper.getUploadedList(mContext, state, page, category_id, new DataSource.Callback<List<UploadedRspModel>
                >() {
            @Override
            public void onDataLoaded(List<UploadedRspModel> uploadedRspModel) {
                getView().getUploadedListSuccess(uploadedRspModel);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void showPopSelectPhoto(View view, UploadedRspModel uploadedRspModel, int position) {
        mUploadedRspModel = uploadedRspModel;
        mPosition = position;
        // Inflates and wires the layout only the first time; later calls reshow the same popup for
        // the newly recorded item.
        if (mPopupWindow == null) {
            View fanclubLayout = LayoutInflater.from(mContext).inflate(R.layout.pop_upload_more, null);
            // Width and height of -1 are MATCH_PARENT, so the popup fills the screen; the final
            // true makes it focusable.
            mPopupWindow = new PopupWindow(fanclubLayout, -1, -1, true);
            initPopupWindow(fanclubLayout);
        }
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void toCompile(int type) {
        // contentType 1 and 3 open the image-text editor with that number, and 2 opens the video
        // editor with the item's type; any other value does nothing.
        switch (type) {
            case 1:
                CompileImageTextActivity.actionStart(mContext, 1, mUploadedRspModel.id);
                break;
            case 2:
                CompileVideoActivity.actionStart(mContext, mUploadedRspModel.type, 2,mUploadedRspModel.id);
                break;
            case 3:
                CompileImageTextActivity.actionStart(mContext, 3, mUploadedRspModel.id);
                break;
        }
    }

    @Override
    public void share(int status) {
        // Status 0 only shows the in-review toast; any other status opens the share sheet with the
        // item's type, id, name, description, the app name, url and image.
        if (status == 0) {
            ToastUtils.showShortToast("内容审核中...");
        } else {
            ShareSdkUtil.showShare(mContext, mUploadedRspModel.type, mUploadedRspModel.id, mUploadedRspModel.name, mUploadedRspModel
                    .desc, mContext.getString(com.mob.guard.R.string.app_name), mUploadedRspModel.url, mUploadedRspModel.image);
        }
    }

    @Override
    public void delete(int id) {
        // Copied now because a later showPopSelectPhoto call could overwrite mPosition before the
        // response arrives.
        final int position = mPosition;
        AccountHelper.deleteUploaded(mContext, Account.getAuthKey(mContext), id, new DataSource.Callback<Void>() {
            @Override
            public void onDataLoaded(Void aVoid) {
                // Reports the row position stored when the delete was sent, not the id passed in.
                getView().deleteSuccess(position);
            }

            @Override
            public void onDataNotAvailable(String strRes) {
                getView().showError(strRes);
            }
        });
    }

    @Override
    public void initPopupWindow(View view) {
        TextView mCompile, mShare, mDelete;
        LinearLayout mCancel;
        // Views come from the pop_upload_more layout; every handler below dismisses the popup
        // before acting.
        mCompile = (TextView) view.findViewById(R.id.more_compile);
        mShare = (TextView) view.findViewById(R.id.more_share);
        mDelete = (TextView) view.findViewById(R.id.more_delete);
        mCancel = (LinearLayout) view.findViewById(R.id.cancel);

        mCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                mPopupWindow.dismiss();
                // The item's contentType picks the edit screen; see toCompile.
                toCompile(mUploadedRspModel.contentType);
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                share(mUploadedRspModel.status);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Does not delete here; the id goes to the view, and deletion happens only when
                // delete(id) is called.
                getView().openDeleteSuccess(mUploadedRspModel.id);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }
}
