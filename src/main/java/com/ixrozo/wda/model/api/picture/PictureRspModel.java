/*
 * Holds a picture set's text fields, its tag list, its creator's head image and name, and a list
 * of pictures. Each picture carries a path, a thumbnail and its own description. The nested beans
 * are Serializable so the whole object can be serialized.
 */
package com.ixrozo.wda.model.api.picture;

import java.io.Serializable;
import java.util.List;

/**
 * Picture set detail (1203). id is a String on the wire.
 */
public class PictureRspModel implements Serializable {
    public String id;
    public int type;
    public String name;
    public String desc;
    public String text;
    public String url;
    public int commentCount;
    public int collect;
    public List<PicInfosBean> picInfos;
    public List<String> taglist;
    public CreatorInfoBean creatorInfo;

    public static class PicInfosBean implements Serializable {
        public String path;
        public String thumbs;
        public String desc;
    }

    public static class CreatorInfoBean implements Serializable {
        public String headImg;
        public String author;
    }
}
