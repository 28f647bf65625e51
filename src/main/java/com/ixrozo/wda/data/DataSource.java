/*
 * Callback contracts that the request helpers in this package report to: one method receives
 * loaded data, the other a failure message.
 */
package com.ixrozo.wda.data;

public interface DataSource {

    /**
     * 成功接口
     * @param <T>
     */
    interface SucceedCallback<T> {
        void onDataLoaded(T t);
    }

    /**
     * 失败接口
     */
    interface FailedCallback {
        void onDataNotAvailable(String msg);
    }

    /**
     * 全局通用的回调接口，同时包含成功和失败回调
     * @param <T>
     */
    interface Callback<T> extends SucceedCallback<T>, FailedCallback {

    }

}
