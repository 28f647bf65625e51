/*
 * Navigation tab entry; in the sample, the api string joins groups with $ and fields with |.
 */
package com.ixrozo.wda.model.api.main;

import java.io.Serializable;

public class NaviTitleRspModel implements Serializable {

    /**
     * api : 0|0|50|1$0|0|50|2
     * name : 主站
     * listType : 1
     * servCode : 00000
     */

    public String api;
    public String name;
    public int listType;
    public int servCode;
}
