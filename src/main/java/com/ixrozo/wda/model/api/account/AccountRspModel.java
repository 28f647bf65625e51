/*
 * Account payload: authKey, profile and contact strings, birthday as a String, and int fields sex,
 * servCode, utype, idenStatus and volunteer.
 */
package com.ixrozo.wda.model.api.account;

import java.io.Serializable;

public class AccountRspModel implements Serializable {

    public String authKey;
    public String headImg;
    public String username;
    public String nickname;
    public String mobile;
    public String email;
    public int sex;
    public String birthday;
    public int servCode;
    public int utype;
    public int idenStatus;
    public int volunteer;

}
