package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Stand-in for the ad SDK's banner (an ad service, not rebuilt here): its view is a line naming the
 * pos id; a load fills it and reports ready, then show; a tap reports a click.
 */
public class BannerAd {
    private final TextView adView;
    private final String posId;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * The view is filled and ready and show are reported before loadAd returns, with no fetch; the
     * SDK loads over the network and reports asynchronously.
     */
    public void loadAd() {
        adView.setText("横幅广告 " + posId);
        listener.onAdReady();
        listener.onAdShow();
    }

    public void destroyAd() {
        Log.i("BannerAd", "destroyAd: " + posId);
    }
}
