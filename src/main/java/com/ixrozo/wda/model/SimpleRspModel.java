/*
 * Envelope with only returnCode and returnMessage; toBaseRspModel copies both into a raw
 * BaseRspModel whose params stays null.
 */
package com.ixrozo.wda.model;

import java.io.Serializable;

/**
 * 后台返回的最基本的model 且不带params
 */
public class SimpleRspModel implements Serializable {

    public String returnCode;
    public String returnMessage;

    public BaseRspModel toBaseRspModel() {
        BaseRspModel baseRspModel = new BaseRspModel();
        baseRspModel.returnCode = this.returnCode;
        baseRspModel.returnMessage = this.returnMessage;
        return baseRspModel;

    }
}
