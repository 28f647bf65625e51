package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * One group-buy order (1262). state 0 running, 1 success, 2 failed, 3 refunded.
 */
public class MeGroupBuyingRspModel implements Serializable {
    public int collageId;
    public String typeName;
    public String price;
    public int state;
    public int num;
    public String endTime;
}
