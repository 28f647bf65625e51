/*
 * Voting list reply: a head with banner entries, and a list of works, each with vote and click
 * counts and a vote state for the current user.
 */
package com.ixrozo.wda.model.api.vote;

import java.io.Serializable;
import java.util.List;

/**
 * @des 投票返回数据信息
 */
public class WspListRspModel implements Serializable {
    public HeadBean head;
    public List<ListBean> list;

    public static class HeadBean implements Serializable{
        /**
         * Each banner entry has an id, a name, an image and a link, read as-is from the reply.
         */
        public List<BannerBean> banner;

        public static class BannerBean implements Serializable {
            public int id;
            public String name;
            public String image;
            public String link;
        }
    }

    public static class ListBean implements Serializable {

        public String workName;//作品名称
        public String videoUrl;//视频连接
        public String imgUrl;//封面连接
        public String uploadName;//参赛者姓名
        public String type;//作品分类名称
        public String region;
        public String workType;
        public String workDesc;//作品描述
        public int votesNum;//投票数
        public int clicksNum;//点击数
        public int id;//作品id
        public long createTime;

        public int userId;//openid
        public int state;// 1已投 0未投


        /**
         * Only assigns the value, with no range check, so the caller keeps the count in step with
         * state.
         */
        public void setVotesNum(int votesNum) {
            this.votesNum = votesNum;
        }
    }
}
