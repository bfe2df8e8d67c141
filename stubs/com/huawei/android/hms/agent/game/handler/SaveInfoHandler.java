package com.huawei.android.hms.agent.game.handler;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public interface SaveInfoHandler {
    void onResult(int retCode);
}
