package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * A channel charge for an order (1026 / 1259), handed to the pay SDK.
 */
public class PayChargeRspModel implements Serializable {
    public String charge;
    public String channel;
}
