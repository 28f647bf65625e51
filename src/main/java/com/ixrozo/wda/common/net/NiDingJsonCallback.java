/*
 * Reads the whole body, closes the response, parses it as the subclass's type argument and hands
 * the model on only when its status is 0.
 */
package com.ixrozo.wda.common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrozo.wda.model.NiDingBaseRspModel;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Parses the hotel API's envelope; status 0 is a success, anything else ends in onError with the
 * API's message.
 */
public abstract class NiDingJsonCallback<T> extends AbsCallback<T> {

    protected Context mContext;

    public NiDingJsonCallback(Context context) {
        mContext = context;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body == null ? "" : body.string();
        response.close();
        // For class X extends NiDingJsonCallback<R> this parses into R; an empty body makes Gson
        // return null.
        NiDingBaseRspModel model = new Gson().fromJson(json, JsonCallback.bodyType(getClass(), NiDingJsonCallback.class));
        if (model == null) {
            throw new IOException("empty response");
        }
        if (model.status != 0) {
            // The status becomes text, so status 3 gives code "3"; a null message makes the
            // exception's message "3" too.
            throw new JsonCallback.ServerException(String.valueOf(model.status), model.message);
        }
        @SuppressWarnings("unchecked")
        T result = (T) model;
        return result;
    }

    public static String getErrorMsg(Throwable e) {
        // A numeric code never equals the list-end or no-data codes, so these server errors always
        // yield their message.
        return JsonCallback.getErrorMsg(e);
    }
}
