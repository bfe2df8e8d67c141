package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.belrevex.open.fastaccess.channel.impl.huawei.HUAWEIChannelInterfaceImpl;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;
import com.belrevex.open.fastaccess.proxy.JniHelper;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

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
    public void beforeAnyContextCallTheEmptyChannelAnswers() {
        assertSame(EmptyChannelInterfaceImpl.EMPTY_IMPL, FastSdk.getChannelInterface());
        assertNull(FastSdk.getChannelInfo());
        assertEquals("1.0.0", FastSdk.getSdkVersion());
    }

    @Test
    public void onCreateMakesTheHuaweiChannelAndReportsInitOnce() {
        FastSdk.onCreate(activity, recorder);
        ShadowLooper.idleMainLooper();
        assertSame(HUAWEIChannelInterfaceImpl.class, FastSdk.getChannelInterface().getClass());
        assertEquals("huawei", FastSdk.getChannelInfo().getId());
        assertEquals("[initSuccess]", recorder.events.toString());
    }

    @Test
    public void failingHmsConnectAndUpdateToastRetryAndFailInit() {
        HMSAgent.connectResult = 1;
        HMSAgent.checkUpdateResult = 2;
        FastSdk.onCreate(activity, recorder);
        assertEquals("[initFail]", recorder.events.toString());
        // one toast for connect, then one for each of the ten checkUpdate tries
        assertEquals(11, ShadowToast.shownToastCount());
    }

    @Test
    public void deprecatedInitAndPayUseTheKeptCallbacks() throws Exception {
        FastSdk.applicationInit(activity, recorder, recorder, recorder);
        // no backend is running here: saving the order fails
        FastSdk.pay(activity, "60金币", 600, "cb-1");
        assertEquals("fail 网络错误", recorder.waitFor("fail"));
        assertEquals("[initSuccess, fail 网络错误]", recorder.events.toString());
    }

    @Test
    public void deniedPermissionShowsItsReasonAndOpensSettings() {
        FastSdk.setPermissions(Manifest.permission.CAMERA, "拍照需要相机权限");
        FastSdk.onCreate(activity, recorder);
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowActivity.getNextStartedActivityForResult(); // the system's permission screen

        FastSdk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("拍照需要相机权限", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowActivity.getNextStartedActivityForResult();
        assertEquals(0, settings.requestCode);
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());

        FastSdk.onActivityResult(activity, 0, Activity.RESULT_CANCELED, null);
        assertNotSame(request, shadowActivity.getLastRequestedPermission());
    }

    @Test
    public void channelFactsComeFromTheSettingsAndMetaData() throws Exception {
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString(FastSdk.CRASH_REPORT_APP_ID, "crash-app-1");
        assertEquals("crash-app-1", FastSdk.getMetaDataConfig(activity, FastSdk.CRASH_REPORT_APP_ID));
        assertNull(FastSdk.getMetaDataConfig(activity, FastSdk.XG_V2_ACCESS_ID));
    }

    @Test
    public void optionalFeaturesAreNotOffered() {
        FastSdk.onCreate(activity, recorder);
        assertFalse(FastSdk.hasAccountManage() || FastSdk.hasCommunity() || FastSdk.hasCustomerService());
        assertEquals(0, FastSdk.getBalance());
        assertTrue(FastSdk.getSpecialFunctionCodes().isEmpty());
        assertFalse(FastSdk.hasFunctionCode(1));
        assertNull(FastSdk.getPushInterface(activity));
    }

    @Test
    public void exitReachesTheCustomExit() {
        FastSdk.exit(activity, null, recorder);
        assertEquals("[customExit]", recorder.events.toString());
    }

    @Test
    public void roleDataGoesToHms() {
        Map<String, String> role = new HashMap<String, String>();
        role.put("ROLE_LEVEL", "12");
        role.put("ROLE_NAME", "剑客");
        role.put("ZONE_NAME", "一区");
        role.put("PARTY_NAME", "青云帮");
        FastSdk.setUserExtData(activity, role);
        assertEquals("12 剑客 一区 青云帮", HMSAgent.Game.lastPlayerInfo.rank + " " + HMSAgent.Game.lastPlayerInfo.role
                + " " + HMSAgent.Game.lastPlayerInfo.area + " " + HMSAgent.Game.lastPlayerInfo.sociaty);
    }

    @Test
    public void pauseAndResumeHideAndShowTheFloatWindow() {
        FastSdk.onResume(activity);
        assertTrue(HMSAgent.Game.floatWindowShown);
        FastSdk.onPause(activity);
        assertFalse(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void engineInitPreparesJniHelperOnTheRunnersThread() {
        final Runnable[] queued = new Runnable[1];
        FastSdk.init(activity, new HandlerThreadRunner() {
            @Override
            public void runOnThread(Runnable runnable) {
                queued[0] = runnable;
            }
        });
        assertNull(JniHelper.getActivity());
        queued[0].run();
        assertSame(activity, JniHelper.getActivity());
        assertSame(FastSdk.getChannelInterface(), JniHelper.getChannelInterface());
    }
}
