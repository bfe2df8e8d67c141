package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.ProductPayResultInfo;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public interface ProductPayHandler {
    void onResult(int retCode, ProductPayResultInfo payInfo);
}
