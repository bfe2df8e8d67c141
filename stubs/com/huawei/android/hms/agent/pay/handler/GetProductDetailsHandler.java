package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.ProductDetailResult;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public interface GetProductDetailsHandler {
    void onResult(int rst, ProductDetailResult result);
}
