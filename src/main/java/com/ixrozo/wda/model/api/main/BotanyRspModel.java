/*
 * Flat list item; the field names seaso and Id are used exactly as written.
 */
package com.ixrozo.wda.model.api.main;

import java.io.Serializable;

public class BotanyRspModel implements Serializable {
    public String seaso;
    public int Id;
    public String plantName;
    public String plantImageUrl;
    public int servCode;
}
