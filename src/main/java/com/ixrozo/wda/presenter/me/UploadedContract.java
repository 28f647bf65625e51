/*
 * Sets out the contract for the uploaded-content list. The view receives loaded lists, a request
 * to confirm deleting an id and the row position of a finished delete. The presenter loads lists,
 * shows the per-item popup, and handles edit, share and delete.
 */
package com.ixrozo.wda.presenter.me;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.UploadedRspModel;

import java.util.List;

public interface UploadedContract {

    interface View extends BaseContract.View<Presenter> {

        void getUploadedListSuccess(List<UploadedRspModel> uploadedRspModel);

        void openDeleteSuccess(int id);

        void deleteSuccess(int position);
    }

    interface Presenter extends BaseContract.Presenter {

        void getUploadedList(int page, int type, String nid);

        void showPopSelectPhoto(android.view.View view, UploadedRspModel uploadedRspModel, int position);

        void initPopupWindow(android.view.View view);

        void toCompile(int type);

        void share(int status);

        void delete(int id);
    }
}
