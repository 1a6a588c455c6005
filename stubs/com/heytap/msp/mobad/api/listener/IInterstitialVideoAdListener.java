package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's interstitial video callbacks. */
public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClose();
}
