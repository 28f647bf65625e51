package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * Tour-guide application state (1240). auditStatus -1 rejected, 0 in review, 1 approved.
 */
public class TourGuideStatusRspModel implements Serializable {
    public int auditStatus;
    public String message;
    public String name;
    public int sex;
    public String phone;
    public String guideId;
    public String unitBigId;
}
