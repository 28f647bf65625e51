package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One favourite of the user (1011). refId is the id of the collected object.
 */
public class MeCollectRspModel implements Serializable {
    public int type;
    public int contentType;
    public String refId;
    public String name;
    public String image;
    public String time;
    public long viewCount;
    public int commentCount;
}
