/*
 * Plain holder for the reply fields mobile, status, servCode and verify.
 */
package com.ixrozo.wda.model.api.account;

import java.io.Serializable;

public class SmsRspModel implements Serializable {

    public String mobile;
    public String status;
    public int servCode;
    public String verify;

}
