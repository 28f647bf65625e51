/*
 * Full video detail record: the id is kept as a string, unlike the int ids of the other video
 * models, next to text fields, a shared path list, tags, counts and three nested blocks for the
 * unit, the creator and cInfo.
 */
package com.ixrozo.wda.model.api.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoRspModel implements Serializable {
    public int servCode;
    public String id;
    public String name;
    public String nameShort;
    /**
     * Gson maps the JSON key class onto classX, since class is a Java keyword.
     */
    @SerializedName("class")
    public String classX;
    public String format;
    public String desc;
    public String time;
    public String path;
    public String url;
    public List<VideoInfo.PathlistBean> pathlist;
    public UnitInfoBean unitInfo;
    public String text;
    public String image;
    public CreatorInfoBean creatorInfo;
    public CInfoBean cInfo;
    public String origin;
    /**
     * taglist holds the tags of the video itself, separate from creatorInfo.tags.
     */
    public List<String> taglist;
    public int viewCount;
    public int commentCount;
    public int contentType;
    public int type;//筛选业务类型
    public int collect;

    public static class UnitInfoBean implements Serializable {
        public int unitClass;
        public String unitType;
        public int unitId;
        public String name;
        public int hasLive;

    }

    public static class CreatorInfoBean implements Serializable {
        public String headImg;
        public int id;
        public String nickname;
        public String author;
        public List<String> tags;

    }

    public static class CInfoBean implements Serializable {
        public int id;
        public String name;

    }
}
