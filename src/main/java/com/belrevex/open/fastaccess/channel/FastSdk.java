/*
 * Static facade that forwards each game-side SDK call to one ChannelInterface kept in a static
 * field. The field is filled lazily by the synchronized getChannelInterface(Context), which asks
 * AbstractChannelInterfaceImpl for its current singleton; every method that receives a Context or
 * Activity goes through it. Methods without a context use the no-argument getter instead, which
 * never creates the channel and answers with EmptyChannelInterfaceImpl.EMPTY_IMPL until some
 * context-taking call (init, onCreate, login and so on) has run, so such calls belong after
 * startup. Permission setup is the only path that bypasses the channel and goes straight to
 * Permission.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;
import com.belrevex.open.fastaccess.proxy.JniHelper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public class FastSdk {
    /**
     * Public key names for callers; no method in this class reads these four constants.
     */
    public static final String CRASH_REPORT_APP_ID = "crashReportAppID";
    public static final String CURRENT_VERSION_CODE = "currentVersionCode";
    public static final String XG_V2_ACCESS_ID = "xg_v2_access_id";
    public static final String XG_V2_ACCESS_KEY = "xg_v2_access_key";

    /**
     * Shared by every forwarding method; once resolved it is reused, and it is written only inside
     * synchronized static methods, so those writers share the class lock.
     */
    private static ChannelInterface channelInterface;

    /**
     * Resolves the channel on the first call and returns that same instance afterwards; being
     * synchronized on the class keeps two threads from resolving it at once, and the context
     * matters only on that first call.
     */
    private static synchronized ChannelInterface getChannelInterface(Context context) {
        if (channelInterface == null) {
            channelInterface = AbstractChannelInterfaceImpl.getCurrentSingleton(context);
        }
        return channelInterface;
    }

    @Deprecated
    public static synchronized void init(Context context) {
        // A null runner skips the GL-thread preparation, so this overload only resolves the
        // channel.
        init(context, null);
    }

    @Deprecated
    public static synchronized void initWithParms(Context context, Map<String, String> parms) {
        // Stored before init so the map is already set on AbstractChannelInterfaceImpl when the
        // singleton is resolved; if the channel already exists, the new map is stored but init
        // does not resolve the channel again.
        AbstractChannelInterfaceImpl.parms = parms;
        init(context);
    }

    @Deprecated
    public static synchronized void initWithParms(Context context, HandlerThreadRunner glRunner, Map<String, String> parms) {
        // Same ordering as the two-argument overload, with the runner passed on to init.
        AbstractChannelInterfaceImpl.parms = parms;
        init(context, glRunner);
    }

    @Deprecated
    public static synchronized void init(final Context context, final HandlerThreadRunner glRunner) {
        Log.d("fastaccess", "init 接口调用！");
        // The getter has already stored this instance in the field, so the assignment leaves it
        // unchanged.
        channelInterface = getChannelInterface(context);
        // Without a runner nothing is scheduled; with one, the runner is handed to the channel
        // first and JniHelper.prepared is then posted to the runner's thread instead of running
        // here.
        if (glRunner != null) {
            channelInterface.setGLRunner(glRunner);
            glRunner.runOnThread(new Runnable() {
                public void run() {
                    // The context is cast to Activity, so callers that pass a runner must pass an
                    // Activity; any other Context throws ClassCastException on the runner's thread
                    // when this task runs.
                    JniHelper.prepared((Activity) context, channelInterface);
                }
            });
        }
    }

    @Deprecated
    public static ChannelInterface getChannelInterface() {
        // Never returns null: until a context-taking method has resolved the channel it answers
        // with the shared EMPTY_IMPL, and it never resolves the channel itself.
        return channelInterface == null ? EmptyChannelInterfaceImpl.EMPTY_IMPL : channelInterface;
    }

    /**
     * Context-taking entry points like this one create the channel when the field is still empty,
     * so any of them can be the first SDK call.
     */
    public static void onCreate(Context context) {
        getChannelInterface(context).onCreate(context);
    }

    public static void onCreate(Activity activity, InitCallback initCallback) {
        getChannelInterface(activity).onCreate(activity, initCallback);
    }

    /**
     * Takes the LoginCallback from the callback package, a different type from the same-named
     * LoginCallback in applicationInit. It uses the context-free getter, so if no context-taking
     * call has run yet the callback is given to EMPTY_IMPL rather than the real channel; register
     * it after init or onCreate.
     */
    public static void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
        getChannelInterface().setLoginCallback(loginCallback);
    }

    @Deprecated
    public static void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
        getChannelInterface(context).applicationInit(context, initCallback, loginCallback, payCallback);
    }

    @Deprecated
    public static void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
        getChannelInterface(context).applicationInit(context, initCallback, payCallback);
    }

    public static PushInterface getPushInterface(Context context) {
        return getChannelInterface(context).getPushInterface(context);
    }

    public static BiInterface getBiInterface(Context context) {
        return getChannelInterface(context).getBiInterface(context);
    }

    public static void login(Context context, Object customParam) {
        getChannelInterface(context).login(context, customParam);
    }

    public static void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCallback) {
        getChannelInterface(context).login(context, customParam, onMaintenanceCallback);
    }

    public static void logout(Context context, Object customParam) {
        getChannelInterface(context).logout(context, customParam);
    }
    public static void exit(Context context, Object customParam, ExitCallback exitCallback) {
        getChannelInterface(context).exit(context, customParam, exitCallback);
    }

    public static void accountManage(Context context, Object customParam) {
        getChannelInterface(context).accountManage(context, customParam);
    }

    public static boolean hasAccountManage() {
        // Answers from EMPTY_IMPL until the channel has been resolved; the same holds for
        // hasCommunity, hasCustomerService and the other context-free queries below.
        return getChannelInterface().hasAccountManage();
    }

    public static void community(Context context, Object customParam) {
        getChannelInterface(context).community(context, customParam);
    }

    public static boolean hasCommunity() {
        return getChannelInterface().hasCommunity();
    }

    public static void customerService(Context context) {
        getChannelInterface(context).customerService(context);
    }

    public static boolean hasCustomerService() {
        return getChannelInterface().hasCustomerService();
    }

    @Deprecated
    public static void pay(final Context context, final String itemName, final Integer amount, final String callBackInfo) {
        getChannelInterface(context).pay(context, itemName, amount, callBackInfo);
    }

    @Deprecated
    public static void pay(final Context context, final String userId, final String itemName, final Integer amount, final String callBackInfo) {
        getChannelInterface(context).pay(context, userId, itemName, amount, callBackInfo);
    }

    public static void pay(final Context context, final PayParams payParams, final PayCallback payCallback) {
        getChannelInterface(context).pay(context, payParams, payCallback);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        getChannelInterface(context).onActivityResult(context, requestCode, resultCode, data);
    }

    public static void onDestroy(Context context) {
        getChannelInterface(context).onDestroy(context);
    }

    public static void onPause(Context context) {
        getChannelInterface(context).onPause(context);
    }

    public static void onRestart(Context context) {
        getChannelInterface(context).onRestart(context);
    }

    public static void onResume(Context context) {
        getChannelInterface(context).onResume(context);
    }

    public static void onStop(Context context) {
        getChannelInterface(context).onStop(context);
    }

    public static void onStart(Context context) {
        getChannelInterface(context).onStart(context);
    }

    public static void onConfigurationChanged(Context context, Configuration newConfig) {
        getChannelInterface(context).onConfigurationChanged(context, newConfig);
    }

    public static void setUserExtData(Context context, Map<String, String> userExtData) {
        getChannelInterface(context).setUserExtData(context, userExtData);
    }

    public static void onNewIntent(Intent intent) {
        // Like onSaveInstanceState, this has no context, so it reaches the real channel only once
        // an earlier call has resolved it.
        getChannelInterface().onNewIntent(intent);
    }

    public static void onSaveInstanceState(Bundle outState) {
        getChannelInterface().onSaveInstanceState(outState);
    }

    /**
     * 将返回键事件转发给渠道实现
     */
    public static void onBackPressed() {
        getChannelInterface().onBackPressed();
    }

    /**
     * 将 KeyEvent 事件转发给渠道实现
     *
     * @param event 按键事件
     * @return 渠道实现的处理结果
     */
    public static boolean dispatchKeyEvent(KeyEvent event) {
        return getChannelInterface().dispatchKeyEvent(event);
    }

    /**
     * 将 MotionEvent 事件转发给渠道实现
     *
     * @param event 触摸事件
     * @return 渠道实现的处理结果
     */
    public static boolean dispatchTouchEvent(MotionEvent event) {
        return getChannelInterface().dispatchTouchEvent(event);
    }

    /**
     * 将动态权限申请结果转发给渠道实现
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // The arrays are forwarded unchanged, and as with the key and touch handlers the channel
        // must already have been resolved.
        getChannelInterface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static ChannelInfo getChannelInfo() {
        return getChannelInterface().getChannelInfo();
    }

    /**
     * 获取分服信息
     *
     * @param context
     * @param version
     * @param callback
     */
    public static void getServerList(final Context context, String version, GetServerListCallback callback) {
        getChannelInterface(context).getServerList(context, version, callback);
    }

    /**
     * 调用分服
     *
     * @param context
     * @param serverId
     * @param callback
     */
    public static void selectServer(final Context context, String serverId, SelectServerCallback callback) {
        getChannelInterface(context).selectServer(context, serverId, callback);
    }

    /**
     * 获取余额
     */
    public static int getBalance() {
        return getChannelInterface().getBalance();
    }

    public static String getSdkVersion() {
        return getChannelInterface().getSdkVersion();
    }

    /**
     * 获取 meta-data 配置
     *
     * @param context
     * @param metaDataKey
     */
    public static String getMetaDataConfig(Context context, String metaDataKey) {
        return getChannelInterface(context).getMetaDataConfig(context, metaDataKey);
    }

    public static void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback) {
        getChannelInterface().setBindPhoneCallback(bindPhoneCallback);
    }

    public static void setServerPayCallback(ServerPayCallback serverPayCallback) {
        getChannelInterface().setServerPayCallback(serverPayCallback);
    }

    public static ServerPayCallback getServerPayCallback() {
        return getChannelInterface().getServerPayCallback();
    }

    public static Map<Integer, String> getSpecialFunctionCodes() {
        return getChannelInterface().getSpecialFunctionCodes();
    }

    public static boolean hasFunctionCode(int funCode) {
        return getChannelInterface().hasFunctionCode(funCode);
    }

    /**
     * Extra arguments arrive as one varargs array; with none, the channel receives an empty array
     * rather than null.
     */
    public static void invokeSpecialFunction(int functionCode, Object... params) {
        getChannelInterface().invokeSpecialFunction(functionCode, params);
    }

    public static void getProductInfo(List<String> itemIds, ProductCallback productCallback) {
        getChannelInterface().getProductInfo(itemIds, productCallback);
    }

    /**
     * Taking a TreeMap means the entries reach the channel ordered by the map's comparator or
     * natural key order.
     */
    public static void reportData(String event, TreeMap<String, String> map) {
        getChannelInterface().reportData(event, map);
    }

    public static void facebookShare(FacebookShareType topicType, String remarksOrUrl, FacebookShareCallback facebookShareCallback) {
        getChannelInterface().facebookShare(topicType, remarksOrUrl, facebookShareCallback);
    }

    public static void supportShortterm(ThirdPayCallback callback) {
        getChannelInterface().supportShortterm(callback);
    }

    public static void setPermissions(String permission, String reason) {
        // Goes straight to Permission and never touches the channel, so it needs no resolved
        // channel.
        Permission.setPermissions(permission, reason);
    }

    public static void setPermissions(Map<String, String> permissions) {
        // A null map is ignored; otherwise each entry is registered through the two-argument
        // overload in the map's iteration order.
        if (permissions != null) {
            for (Map.Entry<String, String> permission : permissions.entrySet()) {
                setPermissions(permission.getKey(), permission.getValue());
            }
        }
    }

    /**
     * 获取支持的多语言
     *
     * @param activity
     *
     */
    public static Map<String, String> getSupportLanguages(Activity activity) {
        return getChannelInterface(activity).getSupportLanguages(activity);
    }

    /**
     * 切换语言
     *
     * @param activity
     * @param language
     *
     */
    public static boolean switchLanguage(Activity activity, String language) {
        return getChannelInterface(activity).switchLanguage(activity, language);
    }

    public static void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack,
        boolean needRealNameAuth) {
        getChannelInterface(activity).getRealNameAuth(activity, callBack, needRealNameAuth);
    }
}
