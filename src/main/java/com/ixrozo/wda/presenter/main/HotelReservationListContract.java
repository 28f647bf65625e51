/*
 * Declares two independent flows for the hotel list screen: a paged hotel search by app tag, city
 * id and page index, answered with one hotel response model, and a device location lookup,
 * answered with longitude, latitude and city name.
 */
package com.ixrozo.wda.presenter.main;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;

public interface HotelReservationListContract {
    interface Presenter extends BaseContract.Presenter {
        void getHotelReservationList(String appTag, int cityId, int pageIndex);
        void initAMapLocation();
    }

    interface View extends BaseContract.View<Presenter> {
        void getHotelReservationSuccess(NiDingTravelHotelRspModel hotelReservationModel);
        void getAMapLocationSuccess(double longitude, double latitude, String city);
    }
}
