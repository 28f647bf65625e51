/*
 * Talks to a separate hotel service and reads a saved city list. The two request methods POST a
 * JSON string and headers that the caller builds. NiDingJsonCallback parses each reply into a
 * NiDingBaseRspModel, and the methods pass its data field, not params as in the other helpers, to
 * the DataSource.Callback. loadNiDingHotelCity reads the city list back from a file in the app's
 * files directory. getCityIndex finds a city's position in such a list.
 */
package com.ixrozo.wda.data;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.ixrozo.wda.common.net.NiDingJsonCallback;
import com.ixrozo.wda.model.NiDingBaseRspModel;
import com.ixrozo.wda.model.api.niding.NiDingHotelCityRspModel;
import com.ixrozo.wda.model.api.niding.NiDingTravelHotelRspModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class NiDingTravelHelper {

    /**
     * upString sends json unchanged as the raw request body, and headers are applied as given, so
     * the caller decides their format.
     */
    public static void getNiDingTravelHotelList(Context context, String url, HttpHeaders headers, String json, final DataSource.Callback<NiDingTravelHotelRspModel> callback) {
        OkGo.<NiDingBaseRspModel<NiDingTravelHotelRspModel>>post(url)
                .headers(headers)
                .upString(json)
                .execute(new NiDingJsonCallback<NiDingBaseRspModel<NiDingTravelHotelRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<NiDingBaseRspModel<NiDingTravelHotelRspModel>> response) {
                        callback.onDataLoaded(response.body().data);
                    }

                    @Override
                    public void onError(Response<NiDingBaseRspModel<NiDingTravelHotelRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });

    }

    /**
     * Same flow as getNiDingTravelHotelList, but the endpoint is fixed in code instead of passed
     * in.
     */
    public static void getNiDingHotelCityList(Context context, HttpHeaders headers, String json, final DataSource.Callback<NiDingHotelCityRspModel> callback) {
        OkGo.<NiDingBaseRspModel<NiDingHotelCityRspModel>>post(" http://hotelapi.niding.net")
                .headers(headers)
                .upString(json)
                .execute(new NiDingJsonCallback<NiDingBaseRspModel<NiDingHotelCityRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<NiDingBaseRspModel<NiDingHotelCityRspModel>> response) {
                        callback.onDataLoaded(response.body().data);
                    }

                    @Override
                    public void onError(Response<NiDingBaseRspModel<NiDingHotelCityRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });

    }

    /**
     * Returns a new, empty NiDingHotelCityRspModel when the file is missing, unreadable or blank.
     */
    public static NiDingHotelCityRspModel loadNiDingHotelCity(Context context) {
        NiDingHotelCityRspModel model = new NiDingHotelCityRspModel();
        String json = "";
        BufferedReader br = null;
        File cacheFile = new File(context.getFilesDir(), "hotelCityJson.txt");
        try {
            br = new BufferedReader(new FileReader(cacheFile));
            // Only the first line is read, so the whole JSON must sit on one line. For an empty
            // file readLine returns null, which the check below treats like a blank string.
            json = br.readLine();
        } catch (Exception e) {
            e.printStackTrace();
            json = "";
        }
        Gson gson = new Gson();
        // Parsing happens outside the try, so a JsonSyntaxException from malformed JSON is not
        // caught here and reaches the caller.
        if (json != null && !"".equals(json)) {
            model = gson.fromJson(json, NiDingHotelCityRspModel.class);
        }
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Scans the list from the start and returns the index of the first entry whose cityName equals
     * cityName exactly (case-sensitive). It returns -1 when no entry matches or the list is empty;
     * for example, names [A, B, B] and "B" give 1.
     */
    public static int getCityIndex(List<NiDingHotelCityRspModel.ListBean> list, String cityName) {
        for (int i = 0; i < list.size(); i++) {
            NiDingHotelCityRspModel.ListBean model = list.get(i);
            String mCityName = model.cityName;
            if (mCityName.equals(cityName)) {
                return i;
            }
        }
        return -1;
    }
}
