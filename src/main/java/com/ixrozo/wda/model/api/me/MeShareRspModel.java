package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One share record of the user (1017). platType is the ShareSDK platform name, e.g. "Wechat".
 */
public class MeShareRspModel implements Serializable {
    public int id;
    public int type;
    public int contentType;
    public String refId;
    public String name;
    public String image;
    public String time;
    public String platType;
    public String url;
}
