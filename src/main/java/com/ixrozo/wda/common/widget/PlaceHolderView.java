package com.ixrozo.wda.common.widget;

import android.support.annotation.DrawableRes;
import android.view.ViewGroup;

/**
 * 界面占位布局的接口定义切换的接口定义
 */
public interface PlaceHolderView {
    /**
     * 显示错误，调用重试的时候自动调用triggerLoading方法
     */
    void triggerError();

    /**
     * 显示错误，调用重试的时候自动调用triggerLoading方法
     */
    void triggerError(String message);

    /**
     * 显示网络错误，默认无法连接到网络,给网络设置按钮
     */
    void triggerNetError();

    /**
     * 显示空布局，默认无数据
     * 默认显示一个图片
     */
    void triggerEmpty();

    /**
     * 显示空的界面,需要设置图片
     *
     * @param resImgId 图片的资源地址
     */
    void triggerEmpty(@DrawableRes int resImgId, ViewGroup.LayoutParams params);

    /**
     * 显示界面的内容
     */
    void triggerContent();

    /**
     * 显示一个要么数据，要么空布局
     *
     * @param hasData ture显示空布局，false显示内容
     */
    void triggerContentOrEmpty(boolean hasData);

    /**
     * 数据加载过程，可以显示一个Loading状态
     */
    void triggerLoading();
}
