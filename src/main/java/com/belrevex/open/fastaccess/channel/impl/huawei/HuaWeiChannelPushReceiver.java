/*
 * Receives HMS push callbacks but acts on none of them: the three-argument onToken only passes the
 * token to the PushReceiver parent, and every other callback returns without doing anything.
 */
package com.belrevex.open.fastaccess.channel.impl.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaWeiChannelPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        super.onToken(context, token, bundle);
    }

    @Override
    public void onToken(Context context, String s) {

    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String s) {

    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {

    }

    @Override
    public void onPushState(Context context, boolean b) {

    }
}
