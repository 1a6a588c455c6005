package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial (an ad service, not rebuilt here): a load is ready at
 * once, and a show reports show, then close.
 */
public class InterstitialAd {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdReady();
    }

    /**
     * Close is reported at once; the SDK's interstitial closes only when the player dismisses it.
     */
    public void showAd() {
        listener.onAdShow();
        listener.onAdClose();
    }
}
