/*
 * At process start, loads the packaged settings, takes the package of the configured channel class
 * and creates AccessChannelApplication from it by reflection. For example, a.b.DemoChannel leads
 * to a.b.AccessChannelApplication. Its create step runs only when this Application is not the
 * channel's own, while the terminate step always runs.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;

/**
 * The SDK's Application: runs the AccessChannelApplication that stands beside the packaged
 * channel's implementation.
 */
public class FastSdkApplication extends Application {
    private AbstractApplicationImpl channelApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        String channelClass = AbstractChannelInterfaceImpl.getBuildPackageInfo(this).getChannelClass();
        // A channelClass without a dot makes lastIndexOf return -1, and substring then throws.
        String name = channelClass.substring(0, channelClass.lastIndexOf('.')) + ".AccessChannelApplication";
        try {
            channelApplication = (AbstractApplicationImpl) Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("渠道 Application 创建失败: " + name, e);
        }
        if (!channelApplication.isInheritedChannelApplication(this)) {
            channelApplication.onApplicationCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        channelApplication.onApplicationTerminate(this);
        super.onTerminate();
    }
}
