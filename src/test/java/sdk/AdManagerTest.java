/*
 * Each test starts a fresh AppActivity, calls SDKMgr's ad methods with the arguments the game's
 * script passes, and checks the result in the content frame, in Robolectric's dialog and toast
 * shadows, and in the captured log. The stub ad SDK answers every load before the call returns, so
 * ads are ready as soon as they are requested. Views are found by the ad id they are tagged with.
 * Shows and clicks of native ads are checked through the stub's "NativeAd" log lines, because that
 * stub reports them only by logging.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.TestSupport.logged;
import static sdk.TestSupport.texts;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.params.NativeAdError;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The ad calls of SDKMgr, made as the game's script makes them, with AppActivity running. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private AppActivity game;
    /**
     * The activity's content frame; the tests expect it to have no children while no ad is shown,
     * so its child count measures the ad views on screen.
     */
    private ViewGroup content;

    @Before
    public void startGame() {
        // A new activity per test keeps the ad state loaded at start, such as a ready interstitial
        // or rewarded video, from depending on an earlier test.
        game = TestSupport.startGame();
        content = game.findViewById(android.R.id.content);
    }

    /**
     * The first showIconNative call has no id and puts nothing on screen; the icon appears only
     * when an id from iconNativeLoaded is passed with a grid position.
     */
    @Test
    public void nativeIconShowsAtItsGridPosition_reportsClicksAndCloses() {
        SDKMgr.showIconNative();
        assertEquals(0, content.getChildCount());
        String id = SDKMgr.iconNativeLoaded();
        assertTrue(id.startsWith("/"));

        // The position arrives as a double, as it does from script; position 3 is expected to
        // place the icon at the top right.
        SDKMgr.showIconNative(id, 3.0);
        View icon = content.findViewWithTag(id);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        assertTrue(logged("NativeAd", "onAdShow"));
        SDKMgr.clickIconNative(3);
        assertTrue(logged("NativeAd", "onAdClick"));
        // Showing the same id at the same position again, this time as an int, must not add a
        // second view, so the count stays at one.
        SDKMgr.showIconNative(id, 3);
        assertEquals(1, content.getChildCount());
        SDKMgr.hideIconNative(3);
        assertEquals(0, content.getChildCount());
    }

    /**
     * The banner is asked for before any ad id is known, and the test expects it already on screen
     * when the id is read afterwards. The text "第 1 条" comes from the stub's description of ad
     * number 1 of the load.
     */
    @Test
    public void nativeBannerAskedBeforeItsAdsIsShownWhenTheyArrive() {
        SDKMgr.showNativeBanner();
        String id = SDKMgr.bannerNativeLoaded();
        View banner = content.findViewWithTag(id);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(texts(banner).contains("第 1 条"));
        // The pending-request flag is expected to be cleared once the banner has been served.
        assertFalse(AppActivity.adManager.mNativeBannerShowRequested);
        SDKMgr.clickNativeBanner();
        assertTrue(logged("NativeAd", "onAdClick"));
        SDKMgr.closeNativeBanner();
        assertEquals(0, content.getChildCount());
    }

    /**
     * With no id nothing is shown, so no dialog exists yet; passing the loaded id opens a dialog
     * whose text holds the stub title "原生广告 …".
     */
    @Test
    public void nativeInterstitialShowsInADialog() {
        SDKMgr.showNativeInterstitial();
        assertNull(ShadowDialog.getLatestDialog());
        SDKMgr.showNativeInterstitial(SDKMgr.interstitialNativeLoaded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("原生广告"));
        SDKMgr.clickNativeInterstitial();
        assertTrue(logged("NativeAd", "onAdClick"));
        SDKMgr.closeNativeInterstitial();
        assertFalse(dialog.isShowing());
    }

    /**
     * preLoadNative("") is expected to load all three kinds. The stub answers each load with three
     * ads, so the list holds 3 × 3 = 9 ids, each followed by a comma. Java's split drops the
     * trailing empty string, so "a,…,i," splits into exactly 9 parts.
     */
    @Test
    public void genericNativeCallsServeAllThreeKinds() {
        SDKMgr.preLoadNative("");
        String list = SDKMgr.getNativeList();
        assertEquals(9, list.split(",").length);
        assertTrue(list.endsWith(","));
        // Index 0 is expected to be the current icon id, so icons come first in the list, and
        // availableNative is expected to give a quoted JSON array that starts with that same id.
        String first = SDKMgr.getAvailableNative(0.0);
        assertEquals(SDKMgr.iconNativeLoaded(), first);
        assertTrue(SDKMgr.availableNative().startsWith("[\"" + first + "\""));

        String banner = SDKMgr.bannerNativeLoaded();
        // The last argument, 2, is expected to close the banner by itself once two seconds pass on
        // the main looper, which idleFor advances.
        SDKMgr.showNative(banner, "banner", 0, 0, 2);
        assertTrue(content.findViewWithTag(banner).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(content.findViewWithTag(banner));

        // An empty id with style "icon" is expected to pick the first available icon; with the
        // arguments 0 and 120 it is placed at the left, centred vertically, and 120 wide.
        SDKMgr.showNative("", "icon", 0, 120, 0);
        View icon = content.findViewWithTag(first);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        assertEquals(120, icon.getLayoutParams().width);
        SDKMgr.clickNative("", 4);
        assertTrue(logged("NativeAd", "onAdClick"));
        SDKMgr.closeNative(first);
        assertEquals(0, content.getChildCount());

        // Asking for 9 ads, the number already held, is expected to leave the list unchanged;
        // asking for 10 must reload it, so the ids differ afterwards.
        SDKMgr.loadAvailableNative(9);
        assertEquals(list, SDKMgr.getNativeList());
        SDKMgr.loadAvailableNative(10.0);
        assertNotEquals(list, SDKMgr.getNativeList());
    }

    @Test
    public void adPauseHidesAView_untilItsTimeOrAdResume() {
        // The first call only makes ads ready, as in the first test, so the second call is the one
        // that puts an icon on screen.
        SDKMgr.showIconNative();
        SDKMgr.showIconNative();
        View icon = content.findViewWithTag(SDKMgr.iconNativeLoaded());
        // The pause is expected to apply the given visibility for 3 seconds and then restore
        // VISIBLE when the looper reaches that time.
        SDKMgr.adPause(SDKMgr.iconNativeLoaded(), 3, View.GONE);
        assertEquals(View.GONE, icon.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, icon.getVisibility());

        // adResume is expected to end a 60-second pause at once, without waiting on the looper.
        SDKMgr.adPause(SDKMgr.iconNativeLoaded(), 60, View.INVISIBLE);
        SDKMgr.adResume();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void bannerShowsOnceAtTheBottomAndCloses() {
        // The second call must not add a second banner, so the content text is exactly one line.
        SDKMgr.showBanner();
        SDKMgr.showBanner();
        assertEquals("横幅广告 YOUR_BANNER_POS_ID\n", texts(content));
        assertTrue(logged("SDKMgr_Event", "Banner_onAdShow"));
        SDKMgr.closeBanner();
        assertEquals(0, content.getChildCount());
    }

    /**
     * The interstitial is expected to be loaded by startup. The stub reports show and then close
     * within showAd, so both events are logged by one call.
     */
    @Test
    public void interstitialShowsWhenLoaded_elseLoads() {
        assertTrue(AppActivity.adManager.interstitialLoaded);
        SDKMgr.showInterstitial();
        assertTrue(logged("SDKMgr_Event", "Interstitial_onAdShow"));
        assertTrue(logged("SDKMgr_Event", "Interstitial_onAdClose"));

        ShadowLog.reset();
        // A failure reported through the listener is expected to clear the loaded state, so the
        // next show loads instead of showing. The stub load answers ready at once, so the flag is
        // true again afterwards.
        new InterstitialListener(AppActivity.adManager).onAdFailed(3, "no fill");
        SDKMgr.showInterstitial();
        assertFalse(logged("SDKMgr_Event", "Interstitial_onAdShow"));
        assertTrue(AppActivity.adManager.interstitialLoaded);
    }

    /**
     * The first call finds no video loaded under "video-1" and only loads one; the second call
     * shows it. An empty id passed to load is then expected to give the video that showFullscreen
     * shows.
     */
    @Test
    public void interstitialVideoShowsTheOneLoadedUnderItsId_elseLoads() {
        SDKMgr.showInterstitialVideoAd("video-1");
        assertFalse(logged("SDKMgr_Event", "InterstitialVideo_onAdShow"));
        SDKMgr.showInterstitialVideoAd("video-1");
        assertTrue(logged("SDKMgr_Event", "InterstitialVideo_onAdShow"));

        ShadowLog.reset();
        SDKMgr.loadInterstitialVideoAd("");
        SDKMgr.showFullscreen();
        assertTrue(logged("SDKMgr_Event", "InterstitialVideo_onAdClose"));
    }

    @Test
    public void rewardedVideoRewardsTheGame_orToastsAndLoadsWhenNotReady() throws Exception {
        // The reward reaches the script as the JavaScript call SDKMgr.onRewardVideo(1). A new load
        // is expected after the video closes, so the ad is ready again.
        assertTrue(SDKMgr.isRewardReady());
        SDKMgr.showRewardedVideo();
        assertTrue(logged("Cocos2dxJavascriptJavaBridge", "SDKMgr.onRewardVideo(1)"));
        assertTrue(SDKMgr.isRewardReady());

        // Reflection puts in a stub ad that was never loaded, so its isReady is false. The show is
        // then expected to toast a "暂无" message and load again, leaving a ready ad.
        Field ad = AdManager.class.getDeclaredField("mRewardVideoAd");
        ad.setAccessible(true);
        ad.set(AppActivity.adManager, new RewardVideoAd(game, Constants.REWARD_VIDEO_POS_ID, null));
        assertFalse(SDKMgr.isRewardReady());
        SDKMgr.showRewardedVideo();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("暂无"));
        assertTrue(SDKMgr.isRewardReady());
    }

    @Test
    public void aNativeLoadIsSkippedWhileLoading_andAFailureEndsIt() {
        // Marking the icon position as loading makes loadNativeIcon skip the load, so no icon id
        // exists.
        AppActivity.adManager.mNativeLoadingMap.put(Constants.NATIVE_ICON_POS_ID, true);
        SDKMgr.loadNativeIcon();
        assertEquals("", SDKMgr.iconNativeLoaded());
        // The failure callback is expected to end the loading state, so the next load goes
        // through.
        new NativeIconListener(AppActivity.adManager).onAdFailed(new NativeAdError(40001, "no fill"));
        assertTrue(logged("SDKMgr_Event", "Native_Icon_onAdFailed"));
        SDKMgr.loadNativeIcon();
        assertNotEquals("", SDKMgr.iconNativeLoaded());
    }

    /**
     * Only indexes 0 to 8 exist among the 9 ads, so -1 and 9 give "". Grid position 10 and style
     * "video" are expected to show nothing.
     */
    @Test
    public void outOfRangePositionsAndUnknownStylesShowNothing() {
        SDKMgr.loadNative();
        assertEquals("", SDKMgr.getAvailableNative(-1));
        assertEquals("", SDKMgr.getAvailableNative(9));
        SDKMgr.showIconNative(SDKMgr.iconNativeLoaded(), 10);
        SDKMgr.showNative(SDKMgr.iconNativeLoaded(), "video");
        assertEquals(0, content.getChildCount());
    }
}
