package com.ixrozo.wda.model.api.me;

import java.io.Serializable;
import java.util.List;

/**
 * Volunteer application state (1080) with the submitted data. works holds the photo URLs.
 */
public class VolunteerStateRspModel implements Serializable {
    public int status;
    public String remark;
    public String name;
    public int sex;
    public String mobile;
    public String wx;
    public String qq;
    public String email;
    public String cardNum;
    public String address;
    public List<String> works;
}
