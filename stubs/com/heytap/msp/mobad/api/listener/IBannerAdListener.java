package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's banner callbacks. */
public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClick();
}
