package com.ixrozo.wda.model.api.vote;

import java.io.Serializable;

/**
 * @des 投票的返回信息
 */
public class VoteRspModel implements Serializable {


    public String workName;//作品名称
    public String videoUrl;//视频连接
    public String imgUrl;//封面连接
    public String name;//参赛者姓名
    public String workType;
    public String schoolName;//作者学校
    public String region;
    public String workDesc;//作品描述
    public int votesNum;//投票数
    public int clicksNum;//点击数
    public int id;//作品id
    public long createTime;//评论时间

    public int userId;//openid
    public int state;// 1已投 0未投

    public void setVotesNum(int votesNum) {
        this.votesNum = votesNum;
    }
}
