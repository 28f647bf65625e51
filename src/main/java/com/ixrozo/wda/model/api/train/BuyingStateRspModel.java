/*
 * Holds a purchase-state reply, a bought flag and an end time kept as text.
 */
package com.ixrozo.wda.model.api.train;

import java.io.Serializable;

/**
 * @des 是否购买返回信息
 */
public class BuyingStateRspModel implements Serializable {
    public boolean buyState;//是否购买
    public String buyEndTime;//截止时间
}
