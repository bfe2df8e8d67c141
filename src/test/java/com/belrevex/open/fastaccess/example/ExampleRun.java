package com.belrevex.open.fastaccess.example;

import com.belrevex.open.fastaccess.channel.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the example game on Robolectric, with the backend stand-in: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.PORT).start();
        try {
            // the store's side: the products that the packaged settings name
            SdkTestSupport.addToStore("HW_GOLD_60", "￥6.00", 6000000L);
            SdkTestSupport.addToStore("HW_GOLD_300", "￥30.00", 30000000L);
            SdkTestSupport.addToStore("HW_MONTH_CARD", "￥25.00", 25000000L);
            final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            SdkTestSupport.idleUntil(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return game.exited;
                }
            });
        } finally {
            backend.stop();
        }
    }
}
