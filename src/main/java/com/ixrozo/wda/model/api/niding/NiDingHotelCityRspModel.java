package com.ixrozo.wda.model.api.niding;

import java.io.Serializable;
import java.util.List;

/**
 * Hotel cities of the NiDing API (command hotel_appcity).
 */
public class NiDingHotelCityRspModel implements Serializable {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public int cityId;
        public String cityName;
    }
}
