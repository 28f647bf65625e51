/*
 * Holds a route's name, its description and a list of latitude and longitude points. The list
 * keeps the order in which the points are received.
 */
package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;
import java.util.List;

/**
 * A tour route (1232 type 3) with its points.
 */
public class RouteRspModel implements Serializable {
    public String route;
    public String routeDecs;
    public List<RoadBean> road;

    public static class RoadBean implements Serializable {
        public double lat;
        public double lng;
    }
}
