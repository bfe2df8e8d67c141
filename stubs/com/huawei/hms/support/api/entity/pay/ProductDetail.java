package com.huawei.hms.support.api.entity.pay;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class ProductDetail {
    public String productNo;
    public String productName;
    public String productDesc;
    public String price;
    public long microsPrice;
    public String currency;

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getPrice() {
        return price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }
}
