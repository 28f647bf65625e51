package com.ixrozo.wda.model.api.search;

import java.io.Serializable;

/**
 * One full-text search hit (1197). id is a String on the wire.
 */
public class SearchResultRspModel implements Serializable {
    public String id;
    public int type;
    public int contentType;
    public int bigId;
    public String name;
    public String desc;
    public String image;
    public int viewCount;
    public int commentCount;
}
