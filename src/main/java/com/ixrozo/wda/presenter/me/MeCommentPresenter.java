/*
 * Loads the user's comments, shows a delete/cancel bottom sheet, and deletes a comment. The
 * presenter is itself the list callback, so the two methods at the end serve getMeCommentList
 * only. Deletion uses its own callback and returns the row position to the view.
 */
package com.ixrozo.wda.presenter.me;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.AccountHelper;
import com.ixrozo.wda.data.CommentHelper;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.comment.CommentRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * Describe - Me-Comment 列表的Presenter
 **/
public class MeCommentPresenter extends BasePresenter<MeCommentContract.View>
        implements MeCommentContract.Presenter, DataSource.Callback<List<CommentRspModel>> {

    public MeCommentPresenter(MeCommentContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void getMeCommentList(int page) {
        // The variable holds the auth key despite its name, and it is passed to the list URL
        // builder.
        String verId = Account.getAuthKey(mContext);
        String url = ApiService.getBeCommentOrMeCommentList(1, page, 20, verId);
        CommentHelper.getCommentList(mContext, url, this);
    }

    @Override
    public void showOperationDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        // Inflated with a null root because the dialog supplies the parent through setContentView.
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_operation_comment_layout, null);
        TextView txtDeleteComment = layout.findViewById(R.id.comment_menu_delete);
        TextView txtCancelComment = layout.findViewById(R.id.comment_menu_cancel);
        txtDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is told first and then the sheet is dismissed. Cancel only dismisses.
                getView().deleteComment();
                dialog.dismiss();
            }
        });

        txtCancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    @Override
    public void deleteComment(final int position, String authKey, String typeId, int type, int commentId, String sourceId) {
        // Sends the auth key stored in Account along with the comment's identifiers, and returns
        // position on success.
        AccountHelper.addDelReplyComment(mContext, Account.getAuthKey(mContext),
                typeId, type, commentId, 0, sourceId, new DataSource.Callback<Void>() {
                    @Override
                    public void onDataLoaded(Void rspObject) {
                        getView().deleteCommentSuccess(position);
                    }

                    @Override
                    public void onDataNotAvailable(String strRes) {
                        getView().showError(strRes);
                    }
                });
    }

    @Override
    public void onDataLoaded(List<CommentRspModel> rspObject) {
        // Reached only through getMeCommentList, which registers this presenter as its callback.
        getView().getMeCommentListSuccess(rspObject);
    }

    @Override
    public void onDataNotAvailable(String strRes) {
        getView().showError(strRes);
    }
}
