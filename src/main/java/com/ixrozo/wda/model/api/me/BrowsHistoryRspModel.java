/*
 * A plain serializable holder for the fields of one browsing-history entry; it contains no logic.
 */
package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One row of the viewing history (1013).
 */
public class BrowsHistoryRspModel implements Serializable {
    public int type;
    public int contentType;
    public String refId;
    public int bigId;
    public String name;
    public String desc;
    public String image;
    public String time;
}
