package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/**
 * Stand-in for the ad SDK's interstitial video (an ad service, not rebuilt here): a load is ready
 * at once, and a show reports show, then close.
 */
public class InterstitialVideoAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Context context, String posId, IInterstitialVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdReady();
    }

    /**
     * Close is reported at once; the SDK's video stays up until it ends or the player closes it.
     */
    public void showAd() {
        listener.onAdShow();
        listener.onAdClose();
    }
}
