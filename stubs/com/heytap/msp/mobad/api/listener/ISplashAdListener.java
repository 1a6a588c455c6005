package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's splash callbacks. */
public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String showMsg);

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
