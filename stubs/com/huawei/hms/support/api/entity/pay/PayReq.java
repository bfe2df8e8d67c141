package com.huawei.hms.support.api.entity.pay;

import com.huawei.hms.support.api.entity.pay.internal.BaseReq;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class PayReq extends BaseReq {
    public String productName;
    public String productDesc;
    public String amount;
    public String country;
    public String currency;
}
