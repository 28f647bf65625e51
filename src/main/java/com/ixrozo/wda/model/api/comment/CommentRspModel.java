/*
 * Comment record with text, refId and unitType, up and down counts, time and type codes, and a
 * nested UserInfoBean that holds the poster's id, nickname and head image.
 */
package com.ixrozo.wda.model.api.comment;

import java.io.Serializable;

public class CommentRspModel implements Serializable {

    public int id;
    public String text;
    public String refId;
    public UserInfoBean userInfo;
    public String unitType;
    public int ups;
    public int downs;
    public String time;
    public String name;
    public int type;
    public int contentType;
    public int servCode;

    public static class UserInfoBean implements Serializable{

        public int id;
        public String nickname;
        public String headImg;
    }
}
