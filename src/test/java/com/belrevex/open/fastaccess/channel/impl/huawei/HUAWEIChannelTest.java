package com.belrevex.open.fastaccess.channel.impl.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.SdkTestSupport;
import com.belrevex.open.fastaccess.channel.application.FastSdkApplication;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.huawei.hms.support.api.push.PushReceiver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HUAWEIChannelTest {
    private static BackendServer backend;
    private final SdkTestSupport.Recorder recorder = new SdkTestSupport.Recorder();
    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        backend.orders.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastSdk.onCreate(activity, recorder);
        FastSdk.setLoginCallback(recorder);
        recorder.events.clear();
    }

    @Test
    public void appStartInitialisesHmsWithTheManifestsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FastSdkApplication);
        assertSame(RuntimeEnvironment.getApplication(), HMSAgent.application);
    }

    @Test
    public void pushTokenReachesThePushReceiver() {
        activity.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "token-1"));
        ShadowLooper.idleMainLooper();
        assertEquals("token-1", PushReceiver.lastToken);
    }

    @Test
    public void loginIsValidatedByTheBackend() throws Exception {
        FastSdk.login(activity, null);
        String playerId = HMSAgent.Game.player.playerId;
        assertEquals("loginSuccess userId=huawei_" + playerId + " channelUid=" + playerId, recorder.waitFor("login"));
        assertTrue(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void refusedOrFailedLoginsAndLogout() throws Exception {
        HMSAgent.Game.player.gameAuthSign = "";
        FastSdk.login(activity, null);
        assertEquals("loginFailed sessionId and channelUid are required", recorder.waitFor("login"));

        HMSAgent.Game.loginResult = 7004;
        FastSdk.login(activity, null);
        assertEquals("loginFailed game login: onResult: retCode=7004", recorder.events.get(1));

        HMSAgent.Game.accountChanged = true;
        FastSdk.login(activity, null);
        FastSdk.logout(activity, null);
        assertEquals("[logout(\"\"), logout()]", recorder.events.subList(2, 4).toString());
    }

    @Test
    public void payGoesThroughProductPayAfterTheOrderIsSaved() throws Exception {
        FastSdk.pay(activity, payParams("gold_60", "60金币", 600), recorder);
        assertEquals("fail pay fail=" + HMSAgent.Pay.CANCELED, recorder.waitFor("fail"));
        assertEquals("HW_GOLD_60", HMSAgent.Pay.lastProductPayRequest.productNo);
        assertTrue(PaySignUtil.checkSign(HMSAgent.Pay.lastProductPayRequest, hwChannelInfo().getPublicSecret()));
        Map<String, String> order = backend.orders.get(HMSAgent.Pay.lastProductPayRequest.requestId);
        assertEquals("cb-1", order.get("callBackInfo"));
        assertEquals("HW_GOLD_60", order.get("itemId"));
    }

    @Test
    public void onlyAResultSignedByTheBackendIsPaid() throws Exception {
        ProductPayResultInfo paid = new ProductPayResultInfo();
        paid.orderID = "HW-ORDER-1";
        paid.productNo = "HW_GOLD_60";
        paid.sign = BackendServer.sign("orderID=HW-ORDER-2&productNo=HW_GOLD_60");
        HMSAgent.Pay.productPayResult = 0;
        HMSAgent.Pay.productPayResultInfo = paid;
        FastSdk.pay(activity, payParams("gold_60", "60金币", 600), recorder);
        assertEquals("fail 签名验证失败", recorder.waitFor("fail"));

        paid.sign = BackendServer.sign(PaySignUtil.getStringForSign(paid));
        FastSdk.pay(activity, payParams("gold_60", "60金币", 600), recorder);
        assertEquals("paySuccess", recorder.waitFor("pay"));
    }

    @Test
    public void payFailsForAnUnmatchedItemOutsideChinaAndForARefusedSign() throws Exception {
        BuildPackageInfo info = AbstractChannelInterfaceImpl.getBuildPackageInfo(activity);
        JSONObject extendInfo = JSON.parseObject(info.getChannelInfo().getExtendInfo());
        extendInfo.put("hwMode", "global");
        info.getChannelInfo().setExtendInfo(extendInfo.toJSONString());
        info.setNotifyUrl(info.getNotifyUrl().replace("validate_huawei", "unknown"));
        HUAWEIChannelInterfaceImpl channel = new HUAWEIChannelInterfaceImpl(info);

        channel.pay(activity, payParams("gold_999", "999金币", 9900), recorder);
        assertEquals("[fail 支付失败，无此商品信息]", recorder.events.toString());

        channel.pay(activity, payParams("gold_60", "60金币", 600), recorder);
        assertEquals("fail 签名获取错误", recorder.waitFor("fail 签"));
        assertNull(HMSAgent.Pay.lastProductPayRequest);
    }

    @Test
    public void productInfoComesFromTheStoreUnderTheGamesItemIds() throws Exception {
        SdkTestSupport.addToStore("HW_GOLD_60", "￥6.00", 6000000L);
        SdkTestSupport.addToStore("HW_MONTH_CARD", "￥25.00", 25000000L);
        FastSdk.getProductInfo(null, recorder);
        assertEquals("[products gold_60=600 ￥6.00 CNY month_card=2500 ￥25.00 CNY]", recorder.events.toString());
    }

    @Test
    public void productInfoFailsWhenTheStoreHasNoneOrNoneAreConfigured() {
        FastSdk.getProductInfo(null, recorder);
        BuildPackageInfo info = AbstractChannelInterfaceImpl.getBuildPackageInfo(activity);
        JSONObject extendInfo = JSON.parseObject(info.getChannelInfo().getExtendInfo());
        extendInfo.remove("appstoreProducts");
        info.getChannelInfo().setExtendInfo(extendInfo.toJSONString());
        new HUAWEIChannelInterfaceImpl(info).getProductInfo(null, recorder);
        assertEquals("[fail , fail 商品列表未配置]", recorder.events.toString());
    }

    @Test
    public void getPayMatchesByStoreIdThenHwGoodIdThenNameAndAmount() {
        HUAWEIChannelInfo channelInfo = hwChannelInfo();
        assertEquals("gold_300", channelInfo.getPay(payParams("gold_300", "月卡", 2500)).getStoreId());
        assertEquals("month_card", channelInfo.getPay(payParams(null, "月卡", 2500)).getStoreId());
        assertNull(channelInfo.getPay(payParams(null, "月卡", 600)));

        HUAWEIChannelInfo.Pay probe = new HUAWEIChannelInfo.Pay("60金币", "600");
        probe.setHwGoodId("HW_GOLD_300");
        assertEquals("gold_300", channelInfo.getPay(probe).getStoreId());
        probe.setHwGoodId("HW_OTHER");
        assertNull(channelInfo.getPay(probe));
    }

    @Test
    public void transferStrToMapKeepsTrailingEqualSigns() {
        assertEquals("{a=1, empty=, sign=YWJjZA==}",
                HUAWEIChannelInterfaceImpl.transferStrToMap("sign=YWJjZA==&a=1&empty=").toString());
    }

    private HUAWEIChannelInfo hwChannelInfo() {
        return JSON.parseObject(AbstractChannelInterfaceImpl.getBuildPackageInfo(activity).getChannelInfo().getExtendInfo(),
                HUAWEIChannelInfo.class);
    }

    private static PayParams payParams(String itemId, String itemName, int amount) {
        PayParams payParams = new PayParams();
        payParams.setItemId(itemId);
        payParams.setItemName(itemName);
        payParams.setAmount(amount);
        payParams.setCallBackInfo("cb-1");
        return payParams;
    }
}
