/*
 * Callback interface that receives the VideoInfo newly selected in a video list.
 */
package com.ixrozo.wda.common.utils;

import com.ixrozo.wda.model.api.video.VideoInfo;

public interface VideoChangeListener {
    //视频列表选中更新
    void onVideoChanged(VideoInfo videoInfo);
}
