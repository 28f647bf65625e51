package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * Purchase state of a scenic area (1224) and the product shown on the pay screen.
 * status 0 not bought, 1 bought, 2 expired; orderEffective is in days; exchange is the PayPal amount.
 */
public class BuyStatusRspModel implements Serializable {
    public int status;
    public int unitId;
    public String name;
    public String image;
    public String desc;
    public String price;
    public double exchange;
    public int orderEffective;
}
