package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One photography/discount spot (1113). serveInfo is HTML.
 */
public class PhotographyRspModel implements Serializable {
    public String name;
    public String image;
    public String serveInfo;
}
