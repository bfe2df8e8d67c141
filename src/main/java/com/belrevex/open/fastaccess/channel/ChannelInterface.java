/*
 * Declares the full set of calls a game makes on a channel: start-up and init, login and logout,
 * payment and product lookup, Activity lifecycle and input forwarding. It also covers optional
 * features, each paired with a has- check or a code map. AbstractChannelInterfaceImpl implements
 * every method, and getCurrentSingleton hands out the configured implementation as this type. A
 * method added here therefore has to be implemented there or in each channel.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What one channel implementation offers; FastSdk forwards every call here.
 */
@SuppressWarnings("deprecation")
public interface ChannelInterface {
    void setGLRunner(HandlerThreadRunner glRunner);

    void onCreate(Context context);

    /**
     * Start of the set-up flow; the base stores the activity, asks for missing permissions and
     * then runs applicationInit.
     */
    void onCreate(Activity activity, InitCallback initCallback);

    void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback);

    void applicationInit(Context context);

    /**
     * The three applicationInit overloads chain downward, each storing its callbacks before it
     * calls the next shorter form.
     */
    void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback);

    void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback);

    PushInterface getPushInterface(Context context);

    BiInterface getBiInterface(Context context);

    void login(Context context, Object customParam);

    /**
     * In the base, this form falls back to the two-argument login.
     */
    void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCallback);

    void logout(Context context, Object customParam);

    void exit(Context context, Object customParam, ExitCallback exitCallback);

    void accountManage(Context context, Object customParam);

    boolean hasAccountManage();

    void community(Context context, Object customParam);

    boolean hasCommunity();

    void customerService(Context context);

    boolean hasCustomerService();

    /**
     * The short pay forms fill a PayParams and pass the callback stored at init to the
     * three-argument form.
     */
    void pay(Context context, String itemName, Integer amount, String callBackInfo);

    void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo);

    void pay(Context context, PayParams payParams, PayCallback payCallback);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onDestroy(Context context);

    void onPause(Context context);

    void onRestart(Context context);

    void onResume(Context context);

    void onStop(Context context);

    void onStart(Context context);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void setUserExtData(Context context, Map<String, String> userExtData);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onBackPressed();

    /**
     * The base consumes no event and returns false.
     */
    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    /**
     * Handles the result of the start-up permission request; in the base, a denial with a
     * registered reason opens a blocking dialog.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    ChannelInfo getChannelInfo();

    void getServerList(Context context, String version, GetServerListCallback callback);

    void selectServer(Context context, String serverId, SelectServerCallback callback);

    int getBalance();

    String getSdkVersion();

    /**
     * Returns manifest meta-data as text, or null when it is absent.
     */
    String getMetaDataConfig(Context context, String metaDataKey);

    void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback);

    void setServerPayCallback(ServerPayCallback serverPayCallback);

    ServerPayCallback getServerPayCallback();

    Map<Integer, String> getSpecialFunctionCodes();

    /**
     * True exactly when getSpecialFunctionCodes contains the code.
     */
    boolean hasFunctionCode(int funCode);

    void invokeSpecialFunction(int functionCode, Object... params);

    void getProductInfo(List<String> itemIds, ProductCallback productCallback);

    void reportData(String event, TreeMap<String, String> map);

    void facebookShare(FacebookShareType topicType, String remarksOrUrl, FacebookShareCallback facebookShareCallback);

    void supportShortterm(ThirdPayCallback callback);

    Map<String, String> getSupportLanguages(Activity activity);

    boolean switchLanguage(Activity activity, String language);

    void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean needRealNameAuth);
}
