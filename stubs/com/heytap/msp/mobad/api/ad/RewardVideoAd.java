package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

/**
 * Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt here): a load is ready at
 * once; a show plays to the end, so it reports start, reward, then close, and is used up.
 */
public class RewardVideoAd {
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdSuccess();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reward and close follow at once; the SDK reports them only after the video actually plays.
     */
    public void showAd() {
        ready = false;
        listener.onVideoPlayStart();
        listener.onReward();
        listener.onVideoPlayClose();
    }
}
