package com.belrevex.open.fastaccess.channel;

/**
 * The channel's id and its own settings, kept as JSON text for the channel implementation.
 */
public class ChannelInfo {
    private String id;
    private String extendInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
