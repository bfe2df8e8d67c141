/*
 * Holds HUAWEI channel settings (ids, keys, mode, screen orientation, flags) together with the
 * list of store products, and matches a purchase to one of those products. getPay builds or
 * receives a probe Pay and finds it with List.indexOf, which depends on Pay.equals. The element
 * found in the list is returned, not the probe, so fields only the list holds, such as the HUAWEI
 * goods id, come back with it.
 */
package com.belrevex.open.fastaccess.channel.impl.huawei;

import android.text.TextUtils;

import com.belrevex.open.fastaccess.channel.PayParams;

import java.util.List;

public class HUAWEIChannelInfo {
    private String cpId;
    private String hwMode = "china";
    private String publicSecret;
    private String privateSecret;
    private String payId;
    private String appId;
    private String merchantName;
    private String buoSecret;
    private boolean coco2dOrU3d;
    private boolean debugLog;
    /**
     * Starts as PORTRAIT; isLanspace compares only against LANDSCAPE, so any other value counts as
     * not landscape, and setting null makes isLanspace throw NullPointerException.
     */
    private String screenOrientation = PORTRAIT; //默认竖屏

    public static final String LANDSCAPE = "landscape";
    public static final String PORTRAIT = "portrait";


    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getHwMode() {
        return hwMode;
    }

    public void setHwMode(String hwMode) {
        this.hwMode = hwMode;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getPublicSecret() {
        return publicSecret;
    }

    public void setPublicSecret(String publicSecret) {
        this.publicSecret = publicSecret;
    }

    public String getPrivateSecret() {
        return privateSecret;
    }

    public void setPrivateSecret(String privateSecret) {
        this.privateSecret = privateSecret;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBuoSecret() {
        return buoSecret;
    }

    public void setBuoSecret(String buoSecret) {
        this.buoSecret = buoSecret;
    }

    public boolean isCoco2dOrU3d() {
        return coco2dOrU3d;
    }

    public void setCoco2dOrU3d(boolean coco2dOrU3d) {
        this.coco2dOrU3d = coco2dOrU3d;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
    public boolean isLanspace(){
        return screenOrientation.equals(LANDSCAPE);
    }

    public List<Pay> getAppstoreProducts() {
        return appstoreProducts;
    }

    public void setAppstoreProducts(List<Pay> appstoreProducts) {
        this.appstoreProducts = appstoreProducts;
    }

    /**
     * When this is null or empty, both getPay methods return null without comparing anything.
     */
    private List<Pay> appstoreProducts;

    public Pay getPay(PayParams payParams) {
        if (appstoreProducts == null || appstoreProducts.size() == 0) {
            return null;
        }
        // The amount is turned into text, for example 600 becomes "600", so it can match
        // storeAmount; the item id becomes storeId, which equals checks first.
        Pay pay = new Pay(payParams.getItemName(), payParams.getAmount() + "");
        pay.setStoreId(payParams.getItemId());
        // indexOf calls the probe's equals with each element in list order, so the first element
        // that satisfies any rule in equals is the one returned.
        int index = appstoreProducts.indexOf(pay);
        return index == -1 ? null : appstoreProducts.get(index);
    }

    public Pay getPay(Pay productInfo) {
        if (appstoreProducts == null || appstoreProducts.size() == 0) {
            return null;
        }
        // Same lookup as the PayParams overload, but the caller's Pay is the probe, so a HUAWEI
        // goods id it carries takes part in matching.
        int index = appstoreProducts.indexOf(productInfo);
        return index == -1 ? null : appstoreProducts.get(index);
    }

    public static class Pay {
        private String storeId;
        private String storeName;
        private String storeAmount;
        private String hwGoodId;

        public Pay(String storeName, String storeAmount) {
            this.storeName = storeName;
            this.storeAmount = storeAmount;
        }

        public Pay() {
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAmount() {
            return storeAmount;
        }

        public void setStoreAmount(String storeAmount) {
            this.storeAmount = storeAmount;
        }

        public String getHwGoodId() {
            return hwGoodId;
        }

        public void setHwGoodId(String hwGoodId) {
            this.hwGoodId = hwGoodId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing getClass means an instance of a subclass never equals a plain Pay.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Pay that = (Pay) o;
            // Checks fall through in order, so a storeId mismatch does not reject: the other
            // side's non-empty storeId equal to this one matches; otherwise two non-empty goods
            // ids decide alone; otherwise name and amount must both match. Example: element
            // {storeId "a", name "Gem", amount "600"} and probe {storeId "b", name "Gem", amount
            // "600"} fail the first check, skip the second because the probe has no goods id, and
            // match on name and amount. A null storeName on this side reaching the last check
            // throws NullPointerException.
            if (!TextUtils.isEmpty(that.storeId) && that.storeId.equals(storeId)) {
                return true;
            } else if (!TextUtils.isEmpty(that.hwGoodId) && !TextUtils.isEmpty(hwGoodId)) {
                // 双方都有华为商品ID时只按该ID比较
                return that.hwGoodId.equals(hwGoodId);
            } else if (getStoreName().equals(that.getStoreName()) && getStoreAmount().equals(that.getStoreAmount())) {
                return true;
            }
            return false;
        }
    }
}
