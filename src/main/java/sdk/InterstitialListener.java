/*
 * Receives interstitial ad callbacks from the HeyTap mobile ad SDK, logs each one and records it
 * as a named analytics event, and keeps AdManager's interstitialLoaded flag in step with the ad's
 * state. onAdReady sets the flag, both failure overloads clear it, and closing an ad asks the
 * manager to load the next one.
 */
package sdk;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import java.util.HashMap;

/**
 * 插屏 SDK事件监听器
 */
public class InterstitialListener implements IInterstitialAdListener {

    //AdManager实例
    AdManager adManager;

    /**
     * Every callback that changes state dereferences this manager, so it must be non-null when the
     * SDK starts calling back.
     */
    public InterstitialListener(AdManager adManager_) {
        adManager = adManager_;
    }

    @Override
    public void onAdReady() {
        Log.d("SDKMgr", "插屏 onAdReady");
        Log.onEvent("Interstitial_onAdReady");

        adManager.interstitialLoaded = true;
    }

    @Override
    public void onAdClose() {
        Log.d("SDKMgr", "插屏 onAdClose");
        Log.onEvent("Interstitial_onAdClose");

        // Starts the next load as soon as the ad is closed; interstitialLoaded is not changed
        // here, only by onAdReady or a failure.
        adManager.loadInterstitial();
    }

    @Override
    public void onAdShow() {
        Log.d("SDKMgr", "插屏 onAdShow");
        Log.onEvent("Interstitial_onAdShow");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.d("SDKMgr", "插屏 onAdFailed1: " + msg);
        Log.onEvent("Interstitial_onAdFailed1", new HashMap<String, String>(){{ put("err", msg); }});

        adManager.interstitialLoaded = false;
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d("SDKMgr", "插屏 onAdFailed2: " + code + "  " + msg);
        Log.onEvent("Interstitial_onAdFailed2", new HashMap<String, String>(){{ put("err", msg); put("code", code+""); }});

        adManager.interstitialLoaded = false;
    }

    @Override
    public void onAdClick() {
        Log.d("SDKMgr", "插屏 onAdClick");
        Log.onEvent("Interstitial_onAdClick");
    }
}
