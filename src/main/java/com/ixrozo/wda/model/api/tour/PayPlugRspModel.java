package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * A payment channel (1058). isCheck is local state of the channel list.
 */
public class PayPlugRspModel implements Serializable {
    public String code;
    public String name;
    public String image;
    public boolean isCheck;

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
