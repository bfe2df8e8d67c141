package com.huawei.hms.support.api.entity.pay;

import com.huawei.hms.support.api.entity.pay.internal.BaseReq;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class ProductPayRequest extends BaseReq {
    public String productNo;
}
