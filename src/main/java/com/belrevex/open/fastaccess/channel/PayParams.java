/*
 * Carries one payment from the pay overloads to a channel. saveCallbackInfo sends itemId,
 * itemName, amount, callBackInfo and userId to the backend and leaves out any that are null. An
 * amount of 600 stands for 6.00.
 */
package com.belrevex.open.fastaccess.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment: amount is in cents.
 */
public class PayParams {
    private String itemId;
    private String itemName;
    private Integer amount;
    private String callBackInfo;
    private String userId;
    /**
     * Extra key-value pairs for a channel: a repeated key replaces the earlier value, an unknown
     * key reads as null, and the base never sends them.
     */
    private final Map<String, String> extendParams = new HashMap<String, String>();

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void addExtendParam(String key, String value) {
        extendParams.put(key, value);
    }

    public String getExtendParam(String key) {
        return extendParams.get(key);
    }
}
