package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class ProductDetailResult {
    private final String requestId;
    private final List<ProductDetail> productList = new ArrayList<ProductDetail>();
    private final List<ProductFailObject> failList = new ArrayList<ProductFailObject>();

    public ProductDetailResult(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<ProductDetail> getProductList() {
        return productList;
    }

    public List<ProductFailObject> getFailList() {
        return failList;
    }
}
