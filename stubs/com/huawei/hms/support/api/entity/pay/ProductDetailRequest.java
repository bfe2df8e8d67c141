package com.huawei.hms.support.api.entity.pay;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class ProductDetailRequest {
    public String applicationID;
    public String merchantId;
    public String requestId;
    /** Product numbers joined with "|". */
    public String productNos;
}
