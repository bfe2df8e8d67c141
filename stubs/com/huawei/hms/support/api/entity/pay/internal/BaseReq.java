package com.huawei.hms.support.api.entity.pay.internal;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class BaseReq {
    public String applicationID;
    public String requestId;
    public String merchantId;
    public String serviceCatalog;
    public String merchantName;
    public int sdkChannel;
    public String url;
    public String urlVer;
    public String extReserved;
    public String sign;
}
