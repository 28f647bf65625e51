package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One work the user uploaded (1092). status 0 means under review.
 */
public class UploadedRspModel implements Serializable {
    public int id;
    public int type;
    public int contentType;
    public String name;
    public String desc;
    public String image;
    public String time;
    public String url;
    public int status;
}
