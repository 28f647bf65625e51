package com.ixrozo.wda.model.api.train;

import java.io.Serializable;

/**
 * @des 是否是VIP
 */
public class VipSateRspModel implements Serializable {
    public boolean buyState;//当前用户是否为会员
    public String buyEndTime;//会员截止日期
    public double collagePrice;//拼团价格
    public int collageState;//拼团状态 -2 报名时间已过期  -1 拼团未生成  0 拼团中 1 拼团完成
    public int collageNum;//拼团成员数量
    public String collageEndTime;//拼团截止日期
}
