/*
 * Holds the fields of a news article detail, including its picture paths and a nested unit
 * reference. The nested beans also implement Serializable because Java serialization of the outer
 * object fails if any referenced object cannot be serialized.
 */
package com.ixrozo.wda.model.api.news;

import java.io.Serializable;
import java.util.List;

/**
 * News article detail (1201). text is HTML; collect is 1 when the user has collected it.
 */
public class NewsRspModel implements Serializable {
    public int id;
    public int type;
    public String name;
    public String desc;
    public String url;
    public String image;
    public String text;
    public String time;
    public int viewCount;
    public int commentCount;
    public int collect;
    public int hasEn;
    public List<PicInfosBean> picInfos;
    public UnitInfoBean unitInfo;

    /**
     * Each entry holds only the path of one picture of the article.
     */
    public static class PicInfosBean implements Serializable {
        public String path;
    }

    public static class UnitInfoBean implements Serializable {
        public int unitId;
    }
}
