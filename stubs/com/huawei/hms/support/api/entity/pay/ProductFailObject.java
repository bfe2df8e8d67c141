package com.huawei.hms.support.api.entity.pay;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class ProductFailObject {
    private final String productNo;
    private final int code;
    private final String msg;

    public ProductFailObject(String productNo, int code, String msg) {
        this.productNo = productNo;
        this.code = code;
        this.msg = msg;
    }

    public String getProductNo() {
        return productNo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
