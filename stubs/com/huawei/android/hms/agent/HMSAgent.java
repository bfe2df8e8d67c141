/*
 * The activity arguments are ignored, and nothing reaches the services on the device; results come
 * only from the static fields, which persist between calls until reset().
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.GetProductDetailsHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.pay.handler.ProductPayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductDetailRequest;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei Mobile Services (HMSAgent): not the real service. It answers at once from
 * the state below, which tests and the example may set; reset() restores it.
 */
public final class HMSAgent {
    /** Kept by init: connect and checkUpdate answer 0 once it is set, 1 (not installed) before. */
    public static Application application;
    /** When set, connect and checkUpdate answer these codes instead. */
    public static Integer connectResult;
    public static Integer checkUpdateResult;

    public static boolean init(Application application) {
        HMSAgent.application = application;
        return true;
    }

    public static void destroy() {
        application = null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(connectResult != null ? connectResult : application != null ? 0 : 1);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(checkUpdateResult != null ? checkUpdateResult : application != null ? 0 : 1);
    }

    public static void reset() {
        connectResult = null;
        checkUpdateResult = null;
        Game.player = Game.signedInPlayer();
        Game.loginResult = 0;
        Game.accountChanged = false;
        Game.lastPlayerInfo = null;
        Game.floatWindowShown = false;
        Pay.payResult = Pay.CANCELED;
        Pay.payResultInfo = null;
        Pay.productPayResult = Pay.CANCELED;
        Pay.productPayResultInfo = null;
        Pay.lastPayReq = null;
        Pay.lastProductPayRequest = null;
        Pay.catalogue.clear();
    }

    public static final class Game {
        public static GameUserData player = signedInPlayer();
        public static int loginResult;
        /** When set, login reports an account change instead of a result. */
        public static boolean accountChanged;
        public static GamePlayerInfo lastPlayerInfo;
        public static boolean floatWindowShown;

        static GameUserData signedInPlayer() {
            GameUserData player = new GameUserData();
            player.playerId = "900086000000000001";
            player.displayName = "华为玩家";
            player.isAuth = 1;
            player.ts = String.valueOf(System.currentTimeMillis());
            // stands in for the service's signature of the player
            player.gameAuthSign = Base64.encodeToString((player.playerId + player.ts).getBytes(), Base64.NO_WRAP);
            player.playerLevel = 1;
            return player;
        }

        /**
         * forceLogin is ignored, and no sign-in screen appears, unlike the real login.
         */
        public static void login(LoginHandler handler, int forceLogin) {
            if (accountChanged) {
                handler.onChange();
            } else {
                handler.onResult(loginResult, loginResult == 0 ? player : null);
            }
        }

        /**
         * Only records the flag; no floating toolbar is drawn.
         */
        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        /**
         * Stores the info locally and always answers 0; nothing is sent to the game service.
         */
        public static void savePlayerInfo(GamePlayerInfo playerInfo, SaveInfoHandler handler) {
            lastPlayerInfo = playerInfo;
            handler.onResult(0);
        }
    }

    public static final class Pay {
        /** The user's cancel: billing answers unpaid unless a caller sets a result. */
        public static final int CANCELED = 30000;
        public static int payResult = CANCELED;
        public static PayResultInfo payResultInfo;
        public static int productPayResult = CANCELED;
        public static ProductPayResultInfo productPayResultInfo;
        public static PayReq lastPayReq;
        public static ProductPayRequest lastProductPayRequest;
        /** The store's products by number; only a caller fills it. */
        public static final Map<String, ProductDetail> catalogue = new HashMap<String, ProductDetail>();

        /**
         * No payment screen opens; the request is only stored.
         */
        public static void pay(PayReq request, PayHandler handler) {
            lastPayReq = request;
            handler.onResult(payResult, payResultInfo);
        }

        public static void productPay(ProductPayRequest request, ProductPayHandler handler) {
            lastProductPayRequest = request;
            handler.onResult(productPayResult, productPayResultInfo);
        }

        /**
         * Looks only in the local catalogue, not the store; unknown numbers become fail entries
         * with code 1, while the call still answers 0.
         */
        public static void getProductDetails(ProductDetailRequest request, GetProductDetailsHandler handler) {
            ProductDetailResult result = new ProductDetailResult(request.requestId);
            for (String productNo : request.productNos.split("\\|")) {
                ProductDetail detail = catalogue.get(productNo);
                if (detail != null) {
                    result.getProductList().add(detail);
                } else {
                    result.getFailList().add(new ProductFailObject(productNo, 1, "no such product"));
                }
            }
            handler.onResult(0, result);
        }
    }
}
