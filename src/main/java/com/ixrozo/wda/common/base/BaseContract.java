package com.ixrozo.wda.common.base;

/**
 * MVP contract shared by every screen: a view that shows errors and loading, and a presenter
 * that starts and is destroyed with its view.
 */
public interface BaseContract {

    interface View<P extends Presenter> {
        void showError(String str);

        void showLoading();
    }

    interface Presenter {
        void start();

        void destroy();
    }
}
