/*
 * Pairs the user's own comment list with its presenter: paged loading, a bottom-sheet menu, and
 * deleting a comment by list position.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.comment.CommentRspModel;

import java.util.List;

/**
 * Describe - Me-Comment 列表的契约类
 **/
public interface MeCommentContract {

    /**
     * showOperationDialog only opens the menu; its delete entry calls the View's deleteComment,
     * and the actual request goes through Presenter.deleteComment.
     */
    interface Presenter extends BaseContract.Presenter {

        /**
         * 获取 Comment
         *
         * @param page 页码
         */
        void getMeCommentList(int page);

        /**
         * 操作评论弹出的窗口
         */
        void showOperationDialog();

        /**
         * 删除自己的评论
         */
        void deleteComment(int position, String authKey, String typeId, int type, int commentId, String sourceId);
    }

    /**
     * Both success callbacks carry plain data, and errors arrive through the base showError.
     */
    interface View extends BaseContract.View<Presenter> {

        /**
         * 获取 Comment
         *
         * @param rspObject callback
         */
        void getMeCommentListSuccess(List<CommentRspModel> rspObject);

        /**
         * 删除自己的评论
         */
        void deleteCommentSuccess(int position);

        /**
         * 打开评论删除框
         */
        void deleteComment();
    }
}
