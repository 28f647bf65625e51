package com.ixrozo.wda.model.api.niding;

import java.io.Serializable;
import java.util.List;

/**
 * Hotels near a point (NiDing command hotel_apphotellist). url is the hotel picture.
 */
public class NiDingTravelHotelRspModel implements Serializable {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public int hotelid;
        public String hotelname;
        public String url;
        public String address;
        public String distance;
        public String lowprice;
    }
}
