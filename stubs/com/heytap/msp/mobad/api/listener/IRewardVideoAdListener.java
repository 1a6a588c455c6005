package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's rewarded video callbacks. */
public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onVideoPlayStart();

    void onReward();

    void onVideoPlayClose();
}
