/*
 * Stand-in for OkGo 3's Callback: converts the raw OkHttp response off the main thread, then
 * reports success or error, and always finish, on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
