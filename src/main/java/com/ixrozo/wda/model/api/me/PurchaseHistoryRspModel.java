package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One purchase (1061). status 1 valid, 2 expired, 9 off shelf; orderEffective is in days.
 */
public class PurchaseHistoryRspModel implements Serializable {
    public int status;
    public int bigId;
    public int unitId;
    public int orderEffective;
    public String name;
    public String image;
    public String desc;
    public String price;
    public String interval;
    public String time;
}
