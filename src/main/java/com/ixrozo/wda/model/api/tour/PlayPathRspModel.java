package com.ixrozo.wda.model.api.tour;

import com.ixrozo.wda.model.api.video.VideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Playable streams of a tour video (1212). status 1 means playing is allowed.
 */
public class PlayPathRspModel implements Serializable {
    public int status;
    public String name;
    public String text;
    public String voicePath;
    public List<VideoInfo.PathlistBean> mediaPath;
}
