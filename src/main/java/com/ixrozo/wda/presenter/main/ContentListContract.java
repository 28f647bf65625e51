/*
 * Declares how a content list keyed by a base article id is requested from the presenter and
 * handed to the view as a list of content models.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.main.ContentRspModel;

import java.util.List;

public interface ContentListContract {
    interface Presenter extends BaseContract.Presenter {
        void getContentList(String baseArticleId);
    }

    interface View extends BaseContract.View<Presenter> {
        void getContentListSuccess(List<ContentRspModel> contentList);
    }
}
