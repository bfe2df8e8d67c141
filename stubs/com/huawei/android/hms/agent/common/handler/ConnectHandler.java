package com.huawei.android.hms.agent.common.handler;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public interface ConnectHandler {
    void onConnect(int rst);
}
