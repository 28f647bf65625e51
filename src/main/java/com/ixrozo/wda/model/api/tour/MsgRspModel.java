package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * A message of a scenic area (1234), opening the content refId.
 */
public class MsgRspModel implements Serializable {
    public String title;
    public int type;
    public int contentType;
    public String refId;
}
