/*
 * Generic envelope with an int status, message, responsetime string and a typed data payload.
 */
package com.ixrozo.wda.model;

import java.io.Serializable;

public class NiDingBaseRspModel<T> implements Serializable{

    public int status;
    public String message;
    public String responsetime;
    public T data;
}
