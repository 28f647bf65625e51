/*
 * Defines the calls between a single-picture screen and its presenter. The presenter loads a
 * picture by id, posts comments, and adds or removes favorites. The view gets one callback for
 * each outcome, with a dedicated error callback only for comments.
 */
package com.ixrozo.wda.presenter.picture;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.picture.PictureRspModel;

public interface PictureContract {
    interface Presenter extends BaseContract.Presenter {
        //获取单个图片信息
        void getPicture(int picId);

        //为图片添加评论
        void commentPicture(String authKey, String content, int rootId, int type);

        //收藏图片
        void collectPicture(int status, String authKey, int id, int type);
    }

    interface View extends BaseContract.View<Presenter> {
        //获取单个图片信息成功
        void getPictureSuccess(PictureRspModel model);

        //图片评论成功
        void commentPictureSuccess();

        //图片评论失败
        void commentPictureError(String errorMsg);

        //取消图片收藏成功
        void cancelCollectPictureSuccess();

        //图片收藏成功
        void collectPictureSuccess();
    }
}
