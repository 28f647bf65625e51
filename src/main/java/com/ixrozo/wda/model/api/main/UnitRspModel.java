/*
 * Unit entry with names, images, int live and view counts, a URL, unitType as a String, id,
 * xzqhname, servCode and unitClass.
 */
package com.ixrozo.wda.model.api.main;

import java.io.Serializable;

public class UnitRspModel implements Serializable {


    /**
     * name : 铅笔盒
     * liveCount : 100000
     * viewCount : 10000000
     * unitType : 8
     * id : 8
     * servCode : 00000
     */

    public String image;
    public String name;
    public String nameShort;
    public int liveCount;
    /**
     * An int holds the sample value 10000000, well below the limit of 2147483647.
     */
    public int viewCount;
    public String url;
    public String unitType;
    public int id;
    public String xzqhname;
    public int servCode;
    public int unitClass;
    public String slideImg;
}
