package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;

/**
 * A hotspot on the tour map (1232). charge 1 free, 2 paid; hotShow is the action mask.
 */
public class MapMarkersRspModel implements Serializable {
    public double hotLat;
    public double hotLng;
    public String hotIconUrl;
    public String hotTitle;
    public String hotOutline;
    public String thumbnailUrl;
    public String distance;
    public int charge;
    public String interval;
    public int unitId;
    public int hotShow;
    public int videoSourceId;
    public String panoramaUrl;
    public String mp3MusicUrl;
    public String imgUrl;
    public String textUrl;
    public String textHtml;
    public String hotAddUserName;
}
