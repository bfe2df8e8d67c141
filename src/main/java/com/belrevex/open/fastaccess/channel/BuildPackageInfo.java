/*
 * Plain bean that fastjson fills from the settings asset by setter name. getBuildPackageInfo
 * returns a new one on each read, and the empty channel uses one whose values are all null.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * The channel settings packaged with the app (assets/fastaccess.json).
 */
public class BuildPackageInfo {
    private ChannelInfo channelInfo;
    /**
     * Fully qualified class that getCurrentSingleton instantiates; FastSdkApplication also uses
     * its package to find AccessChannelApplication.
     */
    private String channelClass;
    private String notifyUrl;
    /**
     * Base URLs for the login check and order saving; the query is appended after a "?" added by
     * the code.
     */
    private String validateSidUrl;
    private String saveCallbackInfoUrl;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getChannelClass() {
        return channelClass;
    }

    public void setChannelClass(String channelClass) {
        this.channelClass = channelClass;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getValidateSidUrl() {
        return validateSidUrl;
    }

    public void setValidateSidUrl(String validateSidUrl) {
        this.validateSidUrl = validateSidUrl;
    }

    public String getSaveCallbackInfoUrl() {
        return saveCallbackInfoUrl;
    }

    public void setSaveCallbackInfoUrl(String saveCallbackInfoUrl) {
        this.saveCallbackInfoUrl = saveCallbackInfoUrl;
    }
}
