package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.push.PushReceiver;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Puts the SDK back to a fresh process, and records (and prints) the callbacks that a game gets.
 */
public class SdkTestSupport {
    public static void reset() throws Exception {
        clear(FastSdk.class, "channelInterface");
        clear(AbstractChannelInterfaceImpl.class, "currentSingleton");
        Permission.getPermissions().clear();
        HMSAgent.reset();
        PushReceiver.lastToken = null;
    }

    /**
     * Runs the main looper, where background answers are posted, until done.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(20);
            }
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /**
     * Puts a product in the HMS stand-in's store, as the store's side does.
     */
    public static void addToStore(String productNo, String price, long microsPrice) {
        ProductDetail detail = new ProductDetail();
        detail.productNo = productNo;
        detail.price = price;
        detail.microsPrice = microsPrice;
        detail.currency = "CNY";
        HMSAgent.Pay.catalogue.put(productNo, detail);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static class Recorder implements InitCallback, LoginCallback,
            PayCallback, ProductCallback, ExitCallback {
        public final List<String> events = new CopyOnWriteArrayList<String>();

        void add(String event) {
            System.out.println("callback: " + event);
            events.add(event);
        }

        /**
         * The first event that starts with prefix, once it has arrived.
         */
        public String waitFor(final String prefix) throws InterruptedException {
            idleUntil(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return find(prefix) != null;
                }
            });
            return find(prefix);
        }

        private String find(String prefix) {
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            return null;
        }

        @Override
        public void onInitSuccess(String msg) {
            add("initSuccess");
        }

        @Override
        public void onInitFail(String msg) {
            add("initFail");
        }

        @Override
        public void onLoginSuccess(UserLoginResponse user) {
            add("loginSuccess userId=" + user.getUserId() + " channelUid=" + user.getChannelUid());
        }

        @Override
        public void onLoginFailed(String msg) {
            add("loginFailed " + msg);
        }

        @Override
        public void onLogout(String msg) {
            add("logout(\"" + msg + "\")");
        }

        @Override
        public void onLogout() {
            add("logout()");
        }

        @Override
        public void onSuccess(String msg) {
            add("paySuccess");
        }

        /** Pay and product info share this. */
        @Override
        public void onFail(String msg) {
            add("fail " + msg);
        }

        @Override
        public void onProductInfo(List<PayProduct> products) {
            StringBuilder text = new StringBuilder("products");
            for (PayProduct product : products) {
                text.append(' ').append(product.getItemId()).append('=').append(product.getPrice())
                        .append(' ').append(product.getPriceTag()).append(' ').append(product.getPriceLocal());
            }
            add(text.toString());
        }

        @Override
        public void onCustomExit(String msg) {
            add("customExit");
        }
    }
}
