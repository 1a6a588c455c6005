/*
 * Calls SDKMgr's non-ad methods on a running AppActivity under Robolectric and checks their
 * effects through the log, the toast shadow, the started-activity queue, the secure settings and
 * the telephony shadow. Each test starts its own game, and results are read from what Robolectric
 * recorded rather than from a live device.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.TestSupport.logged;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.kkx.wctzl.nearme.gamecenter.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdk.eula.WebViewActivity;

/** SDKMgr's calls other than the ads, made as the game's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class SDKMgrTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppActivity game;

    @Before
    public void startGame() {
        game = TestSupport.startGame();
    }

    @Test
    public void certificationReportsTheRealNameResult() {
        SDKMgr.certification();
        assertTrue(logged("SDKMgr_Event", "Certification_onSuccess"));
        assertTrue(logged("SDKMgr_Event", "adult"));
    }

    @Test
    public void exitGameFinishesTheGameThroughTheGameCenter() {
        // ShadowProcess only records the kill of this process id, so the test JVM keeps running
        // and the test can check both the finish and the kill.
        SDKMgr.exitGame();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void leisurePageToastAndEvents() {
        SDKMgr.jumpLeisureSubject();
        assertTrue(logged("GameCenterSDK", "jumpLeisureSubject"));
        SDKMgr.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        SDKMgr.onEvent("level_start");
        SDKMgr.onEvent("level_end", "{\"level\":3}");
        assertTrue(logged("SDKMgr_Event", "level_start"));
        assertTrue(logged("SDKMgr_Event", "level_end {\"level\":3}"));
    }

    @Test
    public void agreementsFromTheGameShowTheBundledTexts() {
        SDKMgr.showUserAgreement();
        // getNextStartedActivity removes the intent it returns from the queue, so the following
        // call sees the privacy policy's intent.
        Intent eula = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), eula.getComponent().getClassName());
        assertEquals(app.getString(R.string.eula_content), eula.getStringExtra("content"));
        SDKMgr.showPrivacyPolicy();
        assertEquals("隐私政策", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
    }

    /**
     * getSystemInfoSync is expected to return JSON whose window width equals the display metrics
     * and whose system field begins with "Android ".
     */
    @Test
    public void deviceInfoComesFromTheDevice() {
        JSONObject info = JSONObject.parseObject(SDKMgr.getSystemInfoSync());
        assertEquals("android", info.getString("platform"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, info.getIntValue("windowWidth"));
        assertTrue(info.getIntValue("screenHeight") > 0);
        assertTrue(info.getString("system").startsWith("Android "));

        // The OAID must be stable while ANDROID_ID stays "a1b2c3" and must change once ANDROID_ID
        // becomes "d4e5f6", so it is expected to be derived from that setting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SDKMgr.getDevId());
        String oaid = SDKMgr.getOAID();
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, SDKMgr.getOAID());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        assertNotEquals(oaid, SDKMgr.getOAID());

        // Without the READ_PHONE_STATE grant the IMEI must read as ""; after the grant it is the
        // device id set on the telephony shadow.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("", SDKMgr.getIMEI());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("861234567890123", SDKMgr.getIMEI());
    }

    @Test
    public void splashAdOverTheGameFinishesBackToIt() {
        SDKMgr.showSplashAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the splash is built from
        // the recorded intent. After 3000 ms on the looper it must finish on its own while the
        // game underneath keeps running.
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, intent).setup().get();
        assertTrue(TestSupport.texts(splash.getWindow().getDecorView()).contains("开屏广告"));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        assertFalse(game.isFinishing());
    }
}
