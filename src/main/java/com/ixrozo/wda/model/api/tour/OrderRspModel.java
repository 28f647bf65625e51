/*
 * Carries only the id of a newly created order.
 */
package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * A created order (1060).
 */
public class OrderRspModel implements Serializable {
    public int id;
}
