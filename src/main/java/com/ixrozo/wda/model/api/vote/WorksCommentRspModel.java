/*
 * One comment on a voting work: the commenter's name and avatar, the text, ids and a long creation
 * time.
 */
package com.ixrozo.wda.model.api.vote;

import java.io.Serializable;

/**
 * 作品评论数据
 */
public class WorksCommentRspModel implements Serializable {
    public String headImg;
    public String nickName;
    public String comment;
    public int baseId;
    public int id;
    public int workId;
    public long createTime;
}
