package com.ixrozo.wda.common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.ServerReturnCode;
import com.ixrozo.wda.model.SimpleRspModel;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

/**
 * Parses the server's envelope into the type the subclass names. Only "MSG_00000F" is a
 * success; any other code ends in onError with a {@link ServerException}.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    protected Context mContext;

    public JsonCallback(Context context) {
        mContext = context;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body == null ? "" : body.string();
        response.close();
        Type type = bodyType(getClass(), JsonCallback.class);
        Gson gson = new Gson();
        BaseRspModel model;
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class) {
            SimpleRspModel simple = gson.fromJson(json, SimpleRspModel.class);
            model = simple == null ? null : simple.toBaseRspModel();
        } else {
            model = gson.fromJson(json, type);
        }
        if (model == null) {
            throw new IOException("empty response");
        }
        if (!ServerReturnCode.SUCCESS.equals(model.returnCode)) {
            throw new ServerException(model.returnCode, model.returnMessage);
        }
        @SuppressWarnings("unchecked")
        T result = (T) model;
        return result;
    }

    /**
     * The type argument that a subclass gives to {@code base}.
     */
    static Type bodyType(Class<?> cls, Class<?> base) {
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * "MSG_00010F" (end of a list) and "MSG_11009F" (no data) come back unchanged, since the
     * screens compare them; other server errors give the server's message; network faults a
     * readable text.
     */
    public static String getErrorMsg(Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            if (ServerReturnCode.LIST_NO_DATA.equals(serverException.code)
                    || ServerReturnCode.NO_DATA.equals(serverException.code)) {
                return serverException.code;
            }
            return serverException.getMessage();
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        return "请求失败，请稍后重试";
    }

    /**
     * A server answer with a code other than success.
     */
    public static class ServerException extends Exception {
        public final String code;

        public ServerException(String code, String message) {
            super(message == null ? code : message);
            this.code = code;
        }
    }
}
