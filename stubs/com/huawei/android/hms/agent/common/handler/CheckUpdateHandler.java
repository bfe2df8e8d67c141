package com.huawei.android.hms.agent.common.handler;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public interface CheckUpdateHandler {
    void onResult(int rst);
}
