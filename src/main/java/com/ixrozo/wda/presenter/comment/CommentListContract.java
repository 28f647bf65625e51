/*
 * Defines the pair of roles for a paged comment list: the presenter takes mode, page index, page
 * size and category id, and the view receives the resulting list.
 */
package com.ixrozo.wda.presenter.comment;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.comment.CommentRspModel;

import java.util.List;

public interface CommentListContract {
    interface Presenter extends BaseContract.Presenter {
        void getCommentList(int mode, int pageIndex, int pageSize, int categoryId);
    }
    interface View extends BaseContract.View<Presenter> {
        void getCommentListSuccess(List<CommentRspModel> commentList);
    }
}
