package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

/** Stand-in for Huawei Mobile Services (HMSAgent): not the real service. */
public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    /** The signed-in account changed. */
    void onChange();
}
