/*
 * Flat record for a recommended resource item: ids, text fields, counts, type codes, a list of
 * shared path records and a small cInfo block.
 */
package com.ixrozo.wda.model.api.video;

import java.io.Serializable;
import java.util.List;

/**
 * @des 资源 首页推荐 筛选条件下的model 之间父类与子类
 */
public class RecResVideoRspModel implements Serializable {
    public int servCode;
    public int id;
    public String name;
    public String desc;
    public String time;
    public String image;
    public int commentCount;
    public int viewCount;
    public int type;
    public int contentType;
    public String author;
    public String mediaPath;//摄影师
    public String slideImg;
    public String url;
    public String nameShort;
    public List<VideoInfo.PathlistBean> pathlist;
    public CInfoBean cInfo;

    /**
     * cInfo holds only an id and a name, and it is Serializable so the outer record can still be
     * serialized.
     */
    public static class CInfoBean implements Serializable {
        public int id;
        public String name;
    }
}
