/*
 * Filled by fastjson from the "data" object of validateSid's answer, matching the userId and
 * channelUid keys to the setters.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * The player as the backend's login validation answers it.
 */
public class UserLoginResponse {
    private String userId;
    private String channelUid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }
}
