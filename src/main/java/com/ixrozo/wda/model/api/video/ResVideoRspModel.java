/*
 * Record for a resource video with share, collect and comment counts, the shared path list, a
 * nested unit block and a nested creator block.
 */
package com.ixrozo.wda.model.api.video;

import java.io.Serializable;
import java.util.List;

public class ResVideoRspModel implements Serializable {
    public int servCode;
    public int id;
    public String name;
    public String nameShort;
    public String desc;
    public String time;

    public String image;
    public String url;
    public List<VideoInfo.PathlistBean> pathlist;
    public UnitInfoBean unitInfo;
    public String mediaPath;
    public int shareCount;
    public int viewCount;
    public int type;//筛选业务类型
    public int contentType;
    /**
     * collect is an int kept apart from collectCount, and this class gives it no range.
     */
    public int collect;
    public int collectCount;
    public int commentCount;

    public CreatorInfoBean creatorInfo;


    public static class CreatorInfoBean implements Serializable {
        public int id;
        public String name;
        public String headImg;
    }

    /**
     * Describes a unit with its class code, type text, id, name and an int hasLive value.
     */
    public static class UnitInfoBean implements Serializable {
        public int unitClass;
        public String unitType;
        public int unitId;
        public String name;
        public int hasLive;
    }

}
