package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.belrevex.open.fastaccess.channel.impl.huawei.HUAWEIChannelInterfaceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FastSdkTest {
    private final SdkTestSupport.Recorder recorder = new SdkTestSupport.Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void onCreateMakesTheHuaweiChannelAndReportsInitOnce() {
        FastSdk.onCreate(activity, recorder);
        ShadowLooper.idleMainLooper();
        assertSame(HUAWEIChannelInterfaceImpl.class, FastSdk.getChannelInterface().getClass());
        assertEquals("huawei", FastSdk.getChannelInfo().getId());
        assertEquals("[initSuccess]", recorder.events.toString());
    }
}
