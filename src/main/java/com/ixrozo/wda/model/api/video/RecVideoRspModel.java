/*
 * Record for a recommended video item, close to the resource record but with the creator details
 * nested in creatorInfo instead of a flat author field.
 */
package com.ixrozo.wda.model.api.video;

import java.io.Serializable;
import java.util.List;

/**
 * @des 视频 车影记推荐 筛选条件下的model 之间父类与子类
 */
public class RecVideoRspModel implements Serializable {
    public int servCode;
    public int id;
    public String name;
    public String desc;
    public String time;
    public String image;
    public String mediaPath;
    public String slideImg;
    public String url;
    public List<VideoInfo.PathlistBean> pathlist;

    public int commentCount;
    public int viewCount;
    public int type;//筛选业务类型
    public int contentType;

    public CreatorInfoBean creatorInfo;
    public CInfoBean cInfo;

    /**
     * Creator block with a nickname, an avatar, an id, author text and a list of tag strings.
     */
    public static class CreatorInfoBean implements Serializable {
        public String nickname;
        public String headImg;
        public int id;
        public String author;
        public List<String> tags;
    }

    /**
     * Same shape as the cInfo block of the resource record: an id and a name.
     */
    public static class CInfoBean implements Serializable {
        public int id;
        public String name;
    }
}
