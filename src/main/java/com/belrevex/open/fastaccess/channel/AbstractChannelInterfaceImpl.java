/*
 * Gives every channel its shared groundwork, starting with a reflective factory that builds the
 * configured channel from the packaged JSON settings. onCreate(Activity, InitCallback) stores the
 * activity, wraps the init callback, asks for missing permissions and then runs applicationInit.
 * validateSid (login check) and saveCallbackInfo (order saving) build GET URLs from the settings
 * and answer through BackendAnswer on the main thread. The applicationInit and pay overloads each
 * funnel into one method that subclasses override, and protected hooks let a channel step in. A
 * subclass fills the login state before calling validateSid, and payCallback must be stored
 * through applicationInit before saveCallbackInfo can report a failure.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of every channel: keeps the callbacks, asks for the game's permissions, talks to the SDK's
 * backend, and answers "not offered" for every optional feature.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractChannelInterfaceImpl implements ChannelInterface {
    /**
     * Returned unchanged by getSdkVersion.
     */
    private static final String SDK_VERSION = "1.0.0";
    private static final String SETTINGS_ASSET = "fastaccess.json";
    /**
     * Request code given to requestPermissions; onRequestPermissionsResult does not check it, and
     * the return from the settings screen uses 0 instead.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public static Map<String, String> parms;
    /**
     * Built on the first getCurrentSingleton call and reused for the life of the process; that
     * method is synchronized on the class, which guards it.
     */
    private static ChannelInterface currentSingleton;

    /**
     * The settings this channel was built from; the URL builders and getChannelInfo read it.
     */
    protected final BuildPackageInfo buildPackageInfo;
    protected InitCallback initCallback;
    protected com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback2;
    protected PayCallback payCallback;
    /**
     * A subclass fills sessionId, nickName, channelUid and extendInfo after the channel's own
     * login, and validateSid reads them when it builds the check URL.
     */
    protected String sessionId;
    protected String nickName;
    protected String channelUid;
    protected String extendInfo;
    /**
     * Set only when onCreate receives an Activity; requestPermissions and the denial dialog use
     * it, so while it is null they throw NullPointerException.
     */
    protected Activity activity;
    /**
     * Stored for subclasses; the base never posts to it.
     */
    protected HandlerThreadRunner glRunner;
    /**
     * Becomes true only through the wrapper in keepInitCallback, and nothing sets it back to
     * false.
     */
    private boolean init;
    private ServerPayCallback serverPayCallback;
    private BindPhoneCallback bindPhoneCallback;

    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        this.buildPackageInfo = buildPackageInfo;
    }

    /**
     * Creates the channel class that the packaged settings name, once.
     */
    public static synchronized ChannelInterface getCurrentSingleton(Context context) {
        // The Context is used only on the first call; later calls return the stored instance
        // whatever context is passed.
        if (currentSingleton == null) {
            BuildPackageInfo info = getBuildPackageInfo(context);
            try {
                // The named class needs a public constructor taking a BuildPackageInfo. A
                // reflection failure is wrapped below, and a class that is not a ChannelInterface
                // makes the cast throw ClassCastException.
                currentSingleton = (ChannelInterface) Class.forName(info.getChannelClass())
                        .getConstructor(BuildPackageInfo.class).newInstance(info);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("渠道创建失败: " + info.getChannelClass(), e);
            }
        }
        return currentSingleton;
    }

    /**
     * Reads the channel settings packaged in the app's assets.
     */
    public static BuildPackageInfo getBuildPackageInfo(Context context) {
        try {
            InputStream in = context.getAssets().open(SETTINGS_ASSET);
            // Reads the whole asset and decodes it as UTF-8, then fastjson fills BuildPackageInfo
            // through its setters, nested channelInfo included.
            String json = new String(in.readAllBytes(), "UTF-8");
            in.close();
            return JSON.parseObject(json, BuildPackageInfo.class);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so both the factory
            // and FastSdkApplication.onCreate fail at once.
            throw new IllegalStateException("渠道配置读取失败: " + SETTINGS_ASSET, e);
        }
    }

    protected boolean isInit() {
        return init;
    }

    @Override
    public void setGLRunner(HandlerThreadRunner glRunner) {
        this.glRunner = glRunner;
    }

    @Override
    public void onCreate(Context context) {
        // A plain Context leaves activity as it was, which may be null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Activity activity, InitCallback initCallback) {
        // The order matters: requestPermissions needs the activity, and the wrapped callback must
        // exist before applicationInit, whose base version calls initCallback.onInitSuccess at
        // once.
        onCreate(activity);
        keepInitCallback(initCallback);
        requestPermissions();
        // The base reports init success right away, without waiting for the permission answer.
        applicationInit(activity);
    }

    /**
     * Success marks the channel as initialised, so that later answers can tell it was reported.
     */
    private void keepInitCallback(final InitCallback callback) {
        // The wrapper sets init before forwarding, so isInit() already returns true inside the
        // game's onInitSuccess. A failure leaves init unchanged. The passed callback is called
        // without a null check.
        this.initCallback = new InitCallback() {
            @Override
            public void onInitSuccess(String msg) {
                init = true;
                callback.onInitSuccess(msg);
            }

            @Override
            public void onInitFail(String msg) {
                callback.onInitFail(msg);
            }
        };
    }

    /**
     * Asks for the registered permissions that are not granted yet.
     */
    private void requestPermissions() {
        List<String> missing = new ArrayList<String>();
        // The keys come in registration order, so the request lists them in that order, and only
        // the ones not yet granted are collected.
        for (String permission : Permission.getPermissions().keySet()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is granted, no request is made, so no denial dialog can follow from this
        // call.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are index-aligned with permissions, and requestCode is not checked, so every
        // permission result that reaches here is handled.
        for (int i = 0; i < permissions.length; i++) {
            String reason = Permission.getPermissions().get(permissions[i]);
            // A denial shows the dialog only if the permission was registered with a non-empty
            // reason; denials without a reason are passed over. For example, [CAMERA, STORAGE]
            // with results [granted, denied] and a reason for STORAGE shows that reason.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(reason)) {
                // The dialog is not cancelable, so the player has to pick one of the two buttons.
                new AlertDialog.Builder(activity).setMessage(reason).setCancelable(false)
                        .setPositiveButton("去设置", new OpenSettingsDialogListener(activity))
                        .setNegativeButton("退出", new ExitAppDialogListener()).show();
                // Stops at the first such denial, so at most one dialog appears per result.
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // 0: back from the settings screen that OpenSettingsDialogListener opened
        if (requestCode == 0) {
            // Asks again only for permissions still not granted; if all were granted in settings,
            // nothing happens.
            requestPermissions();
        }
    }

    @Override
    public void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
        // Replaces any earlier login callback, including one set by the four-argument
        // applicationInit.
        this.loginCallback2 = loginCallback;
    }

    @Override
    public void applicationInit(Context context) {
        // The base reports success with an empty message, and a subclass that overrides this takes
        // over reporting through initCallback. initCallback must already be set, as the onCreate
        // and applicationInit overloads do.
        initCallback.onInitSuccess("");
    }

    @Override
    public void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
        // The deprecated LoginCallback extends the callback-package one, so it fits this field;
        // after that the chain continues as in the three-argument form.
        this.loginCallback2 = loginCallback;
        applicationInit(context, initCallback, payCallback);
    }

    @Override
    public void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
        // The wrap comes first because applicationInit(Context) reports through initCallback. This
        // path never requests permissions.
        keepInitCallback(initCallback);
        this.payCallback = payCallback;
        applicationInit(context);
    }

    /**
     * Hooks around channel login; the base versions of this method and sendInvokeChannelLogin only
     * log.
     */
    protected void sendLoginCallbck(String msg) {
        LogUtil.i("渠道登录回调: " + msg);
    }

    protected void sendInvokeChannelLogin() {
        LogUtil.i("调用渠道登录");
    }

    /**
     * Sends the channel's session to the backend, which answers the player.
     */
    protected void validateSid(Context context, final ILoginResponse loginResponse) {
        // The later values go through appendParam. For example, sessionId s1, channel id 7,
        // channelUid null and nickName "A B" give
        // <validateSidUrl>?sessionId=s1&channelId=7&nickName=A+B.
        StringBuilder url = new StringBuilder(buildPackageInfo.getValidateSidUrl()).append("?sessionId=").append(sessionId);
        appendParam(url, "channelId", buildPackageInfo.getChannelInfo().getId());
        appendParam(url, "channelUid", channelUid);
        appendParam(url, "nickName", nickName);
        // extendInfo is appended as it is, with no separator added, so a subclass stores it
        // already shaped like "&key=value".
        if (extendInfo != null) {
            url.append(extendInfo);
        }
        // HttpTask makes one attempt by default, and BackendAnswer gets the result on the main
        // thread.
        new HttpTask(context, new BackendAnswer() {
            @Override
            void onSuccess(JSONObject answer) {
                // The answer's "data" object is mapped onto UserLoginResponse by property name.
                loginResponse.success(answer.getObject("data", UserLoginResponse.class));
            }

            @Override
            void onFail(String msg) {
                loginResponse.fail(msg);
            }
        }).setUrl(url.toString()).executeOnHttpTaskExecutor();
    }

    /**
     * Saves the order with the backend before the channel's payment starts.
     */
    protected void saveCallbackInfo(final Context context, final String orderId, final PayParams payParams) {
        // For example, orderId o1, channel id 7, amount 600 and all other values null give
        // <saveCallbackInfoUrl>?orderId=o1&channelId=7&amount=600. The short pay overloads leave
        // itemId null, so it is dropped.
        StringBuilder url = new StringBuilder(buildPackageInfo.getSaveCallbackInfoUrl()).append("?orderId=").append(orderId);
        appendParam(url, "channelId", buildPackageInfo.getChannelInfo().getId());
        appendParam(url, "itemId", payParams.getItemId());
        appendParam(url, "itemName", payParams.getItemName());
        appendParam(url, "amount", payParams.getAmount());
        appendParam(url, "callBackInfo", payParams.getCallBackInfo());
        appendParam(url, "userId", payParams.getUserId());
        new HttpTask(context, new BackendAnswer() {
            @Override
            void onSuccess(JSONObject answer) {
                // The hook runs only after the backend accepts the order; a subclass overrides
                // onSaveCallbackInfoSuccess to carry the payment on.
                onSaveCallbackInfoSuccess(context, orderId, payParams);
            }

            @Override
            void onFail(String msg) {
                // Uses the stored payCallback rather than one passed in, so an applicationInit
                // that takes a PayCallback has to run first.
                payCallback.onFail(msg);
            }
        }).setUrl(url.toString()).executeOnHttpTaskExecutor();
    }

    /**
     * Hook; the base only logs the order id.
     */
    protected void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams) {
        LogUtil.i("订单已保存: " + orderId);
    }

    /**
     * Null values are skipped entirely, so no "&name=" appears for them. Other values go through
     * toString and form encoding, where a space becomes "+"; an amount of 600 adds "&amount=600".
     */
    private static void appendParam(StringBuilder url, String name, Object value) {
        if (value != null) {
            url.append('&').append(name).append('=').append(URLEncoder.encode(value.toString()));
        }
    }

    /**
     * The backend answers {"code":"1","data":…} or {"code":"0","msg":…}.
     */
    private abstract static class BackendAnswer implements AsyncHttpResponse {
        /**
         * The status is only logged; success depends on the body alone.
         */
        @Override
        public void getMsg(int status, String body) {
            JSONObject answer = null;
            try {
                // A body that is not JSON throws here and is logged, and the code below then
                // treats it as a network error.
                answer = JSON.parseObject(body);
            } catch (RuntimeException e) {
                LogUtil.i("后台响应错误 status=" + status + ": " + body);
            }
            // Only code "1" counts as success. Any other code, or none, sends the body's msg to
            // onFail, and that msg is null when the body has no msg.
            if (answer != null && "1".equals(answer.getString("code"))) {
                onSuccess(answer);
            } else {
                onFail(answer == null ? "网络错误" : answer.getString("msg"));
            }
        }

        abstract void onSuccess(JSONObject answer);

        abstract void onFail(String msg);
    }

    @Override
    public void setUserExtData(Context context, Map<String, String> userExtData) {
        // Delegates to a protected hook that subclasses override; the base ignores the data.
        setUserExtData0(context, userExtData);
    }

    protected void setUserExtData0(Context context, Map<String, String> userExtData) {
    }

    @Override
    public void pay(Context context, String itemName, Integer amount, String callBackInfo) {
        // Without a user id the order carries userId null, and saveCallbackInfo then leaves it
        // out.
        pay(context, null, itemName, amount, callBackInfo);
    }

    @Override
    public void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo) {
        // Builds PayParams without an itemId and passes the callback stored at init; the
        // three-argument pay gets both.
        PayParams payParams = new PayParams();
        payParams.setUserId(userId);
        payParams.setItemName(itemName);
        payParams.setAmount(amount);
        payParams.setCallBackInfo(callBackInfo);
        pay(context, payParams, payCallback);
    }

    /**
     * The base payment does nothing; a channel overrides this to pay.
     */
    @Override
    public void pay(Context context, PayParams payParams, PayCallback payCallback) {
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return buildPackageInfo.getChannelInfo();
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getMetaDataConfig(Context context, String metaDataKey) {
        try {
            // Reads the meta-data entries of the manifest's application element.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(metaDataKey);
            // Any stored type is turned into text; for example, an integer value of 100 gives
            // "100". No bundle, no key or an unknown package all give null.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    @Override
    public void setServerPayCallback(ServerPayCallback serverPayCallback) {
        this.serverPayCallback = serverPayCallback;
    }

    @Override
    public ServerPayCallback getServerPayCallback() {
        return serverPayCallback;
    }

    @Override
    public boolean hasFunctionCode(int funCode) {
        // The base code map is empty, so this returns false for every code until a subclass
        // overrides getSpecialFunctionCodes. The map is rebuilt on each call.
        return getSpecialFunctionCodes().containsKey(funCode);
    }

    // What a channel that offers nothing answers.

    @Override
    public Map<Integer, String> getSpecialFunctionCodes() {
        return new HashMap<Integer, String>();
    }

    @Override
    public Map<String, String> getSupportLanguages(Activity activity) {
        return new HashMap<String, String>();
    }

    @Override
    public boolean switchLanguage(Activity activity, String language) {
        return false;
    }

    @Override
    public boolean hasAccountManage() {
        return false;
    }

    @Override
    public boolean hasCommunity() {
        return false;
    }

    @Override
    public boolean hasCustomerService() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public int getBalance() {
        return 0;
    }

    @Override
    public PushInterface getPushInterface(Context context) {
        return null;
    }

    @Override
    public BiInterface getBiInterface(Context context) {
        return null;
    }

    @Override
    public void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCallback) {
        // The maintenance callback is dropped; only the two-argument login runs.
        login(context, customParam);
    }

    @Override
    public void login(Context context, Object customParam) {
    }

    @Override
    public void logout(Context context, Object customParam) {
    }

    @Override
    public void exit(Context context, Object customParam, ExitCallback exitCallback) {
    }

    @Override
    public void accountManage(Context context, Object customParam) {
    }

    @Override
    public void community(Context context, Object customParam) {
    }

    @Override
    public void customerService(Context context) {
    }

    @Override
    public void getProductInfo(List<String> itemIds, ProductCallback productCallback) {
    }

    @Override
    public void getServerList(Context context, String version, GetServerListCallback callback) {
    }

    @Override
    public void selectServer(Context context, String serverId, SelectServerCallback callback) {
    }

    @Override
    public void invokeSpecialFunction(int functionCode, Object... params) {
    }

    @Override
    public void reportData(String event, TreeMap<String, String> map) {
    }

    @Override
    public void facebookShare(FacebookShareType topicType, String remarksOrUrl, FacebookShareCallback facebookShareCallback) {
    }

    @Override
    public void supportShortterm(ThirdPayCallback callback) {
    }

    @Override
    public void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean needRealNameAuth) {
    }

    @Override
    public void onDestroy(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onRestart(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
    }
}
