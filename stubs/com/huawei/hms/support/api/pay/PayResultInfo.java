package com.huawei.hms.support.api.pay;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class PayResultInfo {
    public String orderID;
    public String requestId;
    public String amount;
    /** Signature of the other fields (PaySignUtil). */
    public String sign;
}
