/*
 * Runs SplashActivity as a fresh install would, through the consent dialog, the splash ad and the
 * start of AppActivity, and checks that the consent persists for a second launch. It also drives
 * the agreement pages in WebViewActivity and the debug and toast switches of sdk.Log. The main
 * looper is advanced by hand, because the splash stub dismisses itself through a delayed post and
 * dialog buttons dismiss through posted messages.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.TestSupport.texts;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.kkx.wctzl.nearme.gamecenter.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdk.eula.SecrecyDialog;
import sdk.eula.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void consentThenSplashAdThenGame_andSecondLaunchSkipsTheDialog() {
        // The consent dialog is expected on first launch, before anything is recorded as read, and
        // no game starts until it is accepted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(SecrecyDialog.isEulaRead(app));

        consent.findViewById(R.id.positive).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SecrecyDialog.isEulaRead(app));
        // After acceptance the splash ad is expected on screen, but the game must not start until
        // the ad is dismissed.
        assertTrue(texts(splash.getWindow().getDecorView()).contains("开屏广告 YOUR_SPLASH_POS_ID"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 3000 ms of looper time is enough for the splash stub's delayed dismissal, which is
        // expected to start AppActivity and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The dialog shadow is cleared so that a dialog from the second launch would show. The
        // consent stored by the first launch is expected to skip the dialog and go straight to the
        // ad.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(texts(again.getWindow().getDecorView()).contains("开屏广告"));
    }

    @Test
    public void adInitFailureGoesStraightToTheGame() {
        // With no active network the ad SDK stub's init reports failure, and the game is expected
        // to start at once after consent, with no splash ad and no wait.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingAsksToQuit_andCancelKeepsTheConsentDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The refusal button's id is used as declared ("negtive"); refusing is expected to open a
        // quit confirmation.
        consent.findViewById(R.id.negtive).performClick();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出游戏吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog's button click dismisses the dialog through a message on the main looper, so
        // the looper must run before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertTrue(consent.isShowing());
        assertFalse(SecrecyDialog.isEulaRead(app));
    }

    @Test
    public void agreementLinksOpenTheBundledPages_whoseLinksOpenTheirOwn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_yinsi).performClick();
        WebViewActivity privacy = openNext();
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.privacy_content), loaded(privacy));

        consent.findViewById(R.id.tv_yonghuxieyi).performClick();
        WebViewActivity eula = openNext();
        assertEquals("用户协议", ((TextView) eula.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.eula_content), loaded(eula));
        assertTrue(loaded(eula).contains("about://anti-cheat"));

        WebView web = eula.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "about://anti-cheat"));
        WebViewActivity antiCheat = openNext();
        assertEquals("用户协议禁止作弊条款", ((TextView) antiCheat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.anti_cheat_content), loaded(antiCheat));

        antiCheat.findViewById(R.id.iv_back).performClick();
        assertTrue(antiCheat.isFinishing());
    }

    /**
     * With no extras, d is expected to be quiet while e always logs. The debugMode and toastMode
     * extras are expected to turn on d logging and a toast, with a null tag falling back to
     * "SDKMgr". The toast appears only after the looper runs.
     */
    @Test
    public void debugAndToastExtrasSwitchTheLog() {
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Log.d("T", "quiet");
            Log.e("T", "always");
            assertFalse(TestSupport.logged("T", "quiet"));
            assertTrue(TestSupport.logged("T", "always"));

            Intent intent = new Intent(app, SplashActivity.class).putExtra("debugMode", true).putExtra("toastMode", true);
            Robolectric.buildActivity(SplashActivity.class, intent).setup();
            Log.d(null, "loud");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(TestSupport.logged("SDKMgr", "loud"));
            assertEquals("loud", ShadowToast.getTextOfLatestToast());
        } finally {
            // Log.debug and Log.toast are static, so they are reset here; otherwise later tests in
            // the same JVM would inherit the switches set by this one.
            Log.debug = false;
            Log.toast = false;
        }
    }

    /**
     * Takes the newest intent from the started-activity queue and builds its activity, since
     * Robolectric does not launch it.
     */
    private WebViewActivity openNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Reads the data last passed to loadDataWithBaseURL, the way the page puts its text into the
     * WebView.
     */
    private static String loaded(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }
}
