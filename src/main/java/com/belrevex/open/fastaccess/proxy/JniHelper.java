package com.belrevex.open.fastaccess.proxy;

import android.app.Activity;

import com.belrevex.open.fastaccess.channel.ChannelInterface;

/**
 * Keeps the activity and the channel for the engine's native side.
 */
public class JniHelper {
    private static Activity activity;
    private static ChannelInterface channelInterface;

    public static void prepared(Activity activity, ChannelInterface channelInterface) {
        JniHelper.activity = activity;
        JniHelper.channelInterface = channelInterface;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static ChannelInterface getChannelInterface() {
        return channelInterface;
    }
}
