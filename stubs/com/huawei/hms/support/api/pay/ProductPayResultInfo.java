package com.huawei.hms.support.api.pay;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class ProductPayResultInfo {
    public String orderID;
    public String requestId;
    public String productNo;
    /** Signature of the other fields (PaySignUtil). */
    public String sign;
}
