package com.huawei.hms.support.api.entity.game;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class GameUserData {
    public String playerId;
    public String displayName;
    public Integer isAuth;
    public String ts;
    public String gameAuthSign;
    public Integer playerLevel;

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public String getTs() {
        return ts;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }
}
