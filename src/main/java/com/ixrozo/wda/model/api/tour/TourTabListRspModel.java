/*
 * Serializable data holder for one tour tab list entry, with public mutable fields, as shown row
 * by row in TourDetailTabListAdapter.
 */
package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;
import java.util.List;

public class TourTabListRspModel implements Serializable {

    public int id;
    public String name;
    public String desc;
    public int type;
    public int servCode;
    public String image;
    public String distance;
    public List<String> tag;
}
