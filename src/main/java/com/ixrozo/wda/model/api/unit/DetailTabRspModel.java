/*
 * Carries one entry of a detail tab as read from the server: text fields, a view count, numeric
 * type and contentType codes, a list of shared video path records and a nested creator block.
 */
package com.ixrozo.wda.model.api.unit;

import com.ixrozo.wda.model.api.video.VideoInfo;

import java.io.Serializable;
import java.util.List;

public class DetailTabRspModel implements Serializable {
    public int id;
    public String name;
    public int servCode;
    public String desc;
    public String time;
    public int viewCount;
    public int type;//筛选业务类型
    public int contentType;


    public String image;
    public List<VideoInfo.PathlistBean> pathlist;

    public CreatorBean creator;

    public static class CreatorBean {
        public int id;
        public String name;
        public String headImg;
        public boolean homePage;
    }
}
