package com.ixrozo.wda.model;

/**
 * 服务器返回的码
 */
public class ServerReturnCode {
    /**
     * 请求成功
     */
    public static final String SUCCESS = "MSG_00000F";

    /**
     * 查無資料
     */
    public static final String NO_DATA = "MSG_11009F";

    /**
     * 列表無數據
     */
    public static final String LIST_NO_DATA = "MSG_00010F";

    /**
     * 未登录
     */
    public static final String NOT_LOGIN = "MSG_21002F";

    /**
     * 未认证
     */
    public static final String NO_CERTIFICATION = "MSG_21014F";

}
