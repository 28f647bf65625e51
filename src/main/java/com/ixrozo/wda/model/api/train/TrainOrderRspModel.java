package com.ixrozo.wda.model.api.train;

import java.io.Serializable;

/**
 * @des 培训班订单返回参数
 */
public class TrainOrderRspModel implements Serializable {

    public long id;//订单id
    public String name;//培训班名称
    public double totalPrice ;//价格
    public int servCode;
}
