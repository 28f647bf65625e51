/*
 * Holds the detail reply for one unit: name, logo, counts, a weather block, live streams, the
 * header video with its path list, and text fields for region, map, intro, travel, advert and
 * audio. Each nested bean mirrors a nested JSON object and, like the outer class, implements
 * Serializable, so the whole record can be serialized as one graph.
 */
package com.ixrozo.wda.model.api.unit;

import com.google.gson.annotations.SerializedName;
import com.ixrozo.wda.model.api.video.VideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @des 位置详情信息返回model
 */
public class UnitDetailRspModel implements Serializable {
    public int id;
    public String name;
    public int servCode;


    public String logo;//单位logo
    public WeatherInfoBean weatherInfo;//雪亮天气 背景图以及信息
    public String desc;//雪亮快语 背景图和背景语音
    public int follow;//是否关注
    public int commentCount;//评论数
    public int viewCount;//浏览数

    //直播
    public List<LiveListBean> liveList;

    //头部视频滚播列表信息
    public String url;
    public String time;
    public String image;//滚播视频的图片
    public String defPath;
    /**
     * defPath is a single string, while defPathList uses the shared VideoInfo.PathlistBean type
     * that the video models also use.
     */
    public List<VideoInfo.PathlistBean> defPathList;

    public String xzqhname; //地区
    public String text; //地图相关
    public String nameShort; //简介相关
    public String travelDesc; //行程描述
    public String advert; //广告图片
    public ExtraBean extra; //精彩推荐
    public String audio; //足迹语音

    public static class ExtraBean implements Serializable{
    }

    public static class WeatherInfoBean implements Serializable {
        public String image;
        public String weather;
        public String temperature;
        public String wind;
        public int xzqhId;
    }

    public static class LiveListBean implements Serializable {
        public String name;//直播标题
        public String desc;//时间
        public String image;//封面
        public int status;//状态
        public String rtmp;//rtmp地址
        /**
         * Each live entry has its own path list of records with a desc, a default flag and an rtmp
         * address.
         */
        public List<PathlistBean> pathlist;

        public static class PathlistBean implements Serializable{
            public String desc;
             /**
              * Gson reads the JSON key default into defaultX, since default is a Java keyword and
              * cannot name a field.
              */
             @SerializedName("default")
            public int defaultX;
            public String rtmp;
        }
    }
}
