package com.huawei.hms.support.api.entity.game;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public class GamePlayerInfo {
    public String rank;
    public String role;
    public String area;
    public String sociaty;
}
