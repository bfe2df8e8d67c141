package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * A channel's part of the application lifecycle, run by FastSdkApplication.
 */
public abstract class AbstractApplicationImpl {
    /**
     * True when the game's Application already is the channel's own, which sets itself up.
     */
    public abstract boolean isInheritedChannelApplication(Application channelApplication);

    public void onApplicationCreate(Application realApplication) {
        LogUtil.i("onApplicationCreate: " + realApplication.getClass().getName());
    }

    public void onApplicationTerminate(Application application) {
        LogUtil.i("onApplicationTerminate: " + application.getClass().getName());
    }
}
