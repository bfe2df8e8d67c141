package com.belrevex.open.fastaccess.channel.impl.huawei;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;

/**
 * HMS setup for the application. A game's own Application that implements this is taken as the
 * channel's, and calls init in onCreate and destroy in onTerminate itself. (An interface, not an
 * Application subclass: Context has a hidden instance destroy() that a static one can't hide.)
 */
public interface HUAWEIApplication {
    static void init(Application application) {
        HMSAgent.init(application);
    }

    static void destroy() {
        HMSAgent.destroy();
    }
}
