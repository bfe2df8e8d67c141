package com.belrevex.open.fastaccess.example;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;

import java.util.Arrays;
import java.util.List;

/**
 * An example game: init, login, product list, one payment and exit through FastSdk, printing each
 * callback that it receives.
 */
public class ExampleGameActivity extends Activity {
    volatile boolean exited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastSdk.setPermissions(Manifest.permission.READ_PHONE_STATE, "读取设备信息以保存游戏进度");
        FastSdk.onCreate(this, new InitCallback() {
            @Override
            public void onInitSuccess(String msg) {
                print("init success");
                FastSdk.setLoginCallback(loginCallback);
                FastSdk.login(ExampleGameActivity.this, null);
            }

            @Override
            public void onInitFail(String msg) {
                print("init fail " + msg);
            }
        });
    }

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess(UserLoginResponse user) {
            print("login success userId=" + user.getUserId() + " channelUid=" + user.getChannelUid());
            FastSdk.getProductInfo(Arrays.asList("gold_60", "gold_300", "month_card"), productCallback);
        }

        @Override
        public void onLoginFailed(String msg) {
            print("login failed " + msg);
        }

        @Override
        public void onLogout(String msg) {
            print("account changed");
        }

        @Override
        public void onLogout() {
            print("logout");
        }
    };

    private final ProductCallback productCallback = new ProductCallback() {
        @Override
        public void onProductInfo(List<PayProduct> products) {
            for (PayProduct product : products) {
                print("product " + product.getItemId() + " " + product.getPriceTag() + " (" + product.getPrice() + " cents)");
            }
            PayParams payParams = new PayParams();
            payParams.setItemId("gold_60");
            payParams.setItemName("60金币");
            payParams.setAmount(600);
            payParams.setCallBackInfo("role-1001");
            FastSdk.pay(ExampleGameActivity.this, payParams, payCallback);
        }

        @Override
        public void onFail(String msg) {
            print("product list failed " + msg);
        }
    };

    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(String msg) {
            print("pay success");
            exit();
        }

        @Override
        public void onFail(String msg) {
            print("pay failed " + msg);
            exit();
        }
    };

    private void exit() {
        FastSdk.exit(this, null, new ExitCallback() {
            @Override
            public void onCustomExit(String msg) {
                print("custom exit");
                exited = true;
            }
        });
    }

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FastSdk.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FastSdk.onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FastSdk.onActivityResult(this, requestCode, resultCode, data);
    }
}
