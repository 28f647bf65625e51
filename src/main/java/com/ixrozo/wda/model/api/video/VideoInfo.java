/*
 * Carries the data for one video: a title, an optional ad image, a live stream address, a shot
 * index and a list of path records. The two constructors cover two cases: the first sets desc and
 * voicePath but leaves adUrl null, and the second sets adUrl but leaves desc and voicePath null.
 */
package com.ixrozo.wda.model.api.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @des 视频信息
 */
public class VideoInfo {
    public String name;
    public String desc;
    public List<PathlistBean> pathlist;
    public String adUrl;//广告图片的路径数据库直接传
    public int shotIndex;
    public String rtmpUrl;//直播视频地址
    public String voicePath;// 语音路径

    public VideoInfo(String name, String rtmpUrl, int shotIndex, List<PathlistBean> pathlist, String desc,
                     String voicePath) {
        this.name = name;
        this.rtmpUrl = rtmpUrl;
        this.shotIndex = shotIndex;
        this.pathlist = pathlist;
        this.desc = desc;
        this.voicePath = voicePath;
    }


    public VideoInfo(String name, String adUrl, String rtmpUrl, int shotIndex, List<PathlistBean> pathlist) {
        this.name = name;
        this.adUrl = adUrl;
        this.rtmpUrl = rtmpUrl;
        this.shotIndex = shotIndex;
        this.pathlist = pathlist;
    }

    /**
     * Path record shared by all the video models here; the JSON key default maps to defaultX
     * because default is a reserved word.
     */
    public static class PathlistBean implements Serializable {
        public String path;
        public String desc;
         @SerializedName("default")
        public int defaultX; //是否默认
    }
}
