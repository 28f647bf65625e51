/*
 * Holds all fields of one scenic area's detail in one serializable object. This covers the map
 * centre and bounding corners, sizes of media, visiting information and a weather forecast list.
 * Nested beans are Serializable so the whole tree can be serialized.
 */
package com.ixrozo.wda.model.api.tour;

import java.io.Serializable;
import java.util.List;

/**
 * Full detail of one scenic area (1303): map geometry, media, visiting info and weather.
 */
public class TourDetailsRspModel implements Serializable {
    public int unitId;
    public int bigId;
    public String title;
    public String imagerUrl;
    public String introduce;
    public List<String> label;
    public String drawingMapUrl;
    public String videoUrl;
    public double sceneLat;
    public double sceneLng;
    /**
     * Together with the northeast pair, these give the two opposite corners of the area's
     * rectangular map bounds.
     */
    public double southwestLat;
    public double southwestLng;
    public double northeastLat;
    public double northeastLng;
    public float multiplyOrder;
    public String videoSize;
    public String imgDescSize;
    public String panoramaSize;
    public String totalSize;
    public String openTime;
    public String traffic;
    public String playRoute;
    public String playTime;
    public String ticketPrice;
    public String characteristic;
    public String region;
    public String address;
    public WeatherBean weather;

    /**
     * Wraps only the forecast list; each entry has an icon image, a weather text and a temperature
     * text.
     */
    public static class WeatherBean implements Serializable {
        public List<ForecastBean> forecast;

        /** One day of the forecast, today first. */
        public static class ForecastBean implements Serializable {
            public String image;
            public String weather;
            public String temperature;
        }
    }
}
