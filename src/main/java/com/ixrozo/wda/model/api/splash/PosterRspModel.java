package com.ixrozo.wda.model.api.splash;

import java.io.Serializable;

/**
 * Splash poster (1320) and what a tap on it opens. An empty image means the default poster.
 */
public class PosterRspModel implements Serializable {
    public int id;
    public int type;
    public int contentType;
    public int bigId;
    public String name;
    public String image;
    public String link;
}
