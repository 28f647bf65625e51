/*
 * Generic response envelope holding returnCode, returnMessage and a typed params payload.
 */
package com.ixrozo.wda.model;

import java.io.Serializable;

public class BaseRspModel<T> implements Serializable{

    public String returnCode;
    public String returnMessage;
    public T params;
}
