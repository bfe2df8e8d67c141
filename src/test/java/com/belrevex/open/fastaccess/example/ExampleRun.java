package com.belrevex.open.fastaccess.example;

import com.belrevex.open.fastaccess.channel.SdkTestSupport;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.pay.ProductDetail;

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
            addProduct("HW_GOLD_60", "60金币", "￥6.00", 6000000L);
            addProduct("HW_GOLD_300", "300金币", "￥30.00", 30000000L);
            addProduct("HW_MONTH_CARD", "月卡", "￥25.00", 25000000L);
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

    private static void addProduct(String productNo, String name, String price, long microsPrice) {
        ProductDetail detail = new ProductDetail();
        detail.productNo = productNo;
        detail.productName = name;
        detail.price = price;
        detail.microsPrice = microsPrice;
        detail.currency = "CNY";
        HMSAgent.Pay.catalogue.put(productNo, detail);
    }
}
