/*
 * Application hook for the HUAWEI channel: it treats a HUAWEIApplication as the channel's own
 * application class, and after the base class handles create or terminate it calls
 * HUAWEIApplication.init or HUAWEIApplication.destroy.
 */
package com.belrevex.open.fastaccess.channel.impl.huawei;

import android.app.Application;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

public class AccessChannelApplication extends AbstractApplicationImpl {
    @Override
    public boolean isInheritedChannelApplication(Application channelApplication) {
        return channelApplication instanceof HUAWEIApplication;
    }

    @Override
    public void onApplicationCreate(Application realApplication) {
        super.onApplicationCreate(realApplication);
        HUAWEIApplication.init(realApplication);
    }

    @Override
    public void onApplicationTerminate(Application application) {
        super.onApplicationTerminate(application);
        HUAWEIApplication.destroy();
    }
}
