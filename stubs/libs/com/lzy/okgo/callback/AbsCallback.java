/*
 * Stand-in for OkGo 3's AbsCallback: a Callback whose error and finish steps do nothing by default.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
