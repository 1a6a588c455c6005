package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad (an ad service, not rebuilt here): a load answers at once with
 * three ads that name the pos id; their shows and clicks are logged.
 */
public class NativeAd {
    private static final String TAG = "NativeAd";
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Three fixed ads are returned synchronously, with nothing fetched; the SDK requests ads over
     * the network and calls the listener later. onAdShow and onAdClick here only log.
     */
    public void loadAd() {
        List<INativeAdData> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(new AdData("原生广告 " + posId + " #" + i, "广告位 " + posId + " 第 " + i + " 条"));
        }
        listener.onAdSuccess(list);
    }

    private static class AdData implements INativeAdData {
        private final String title;
        private final String desc;

        AdData(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public void onAdShow(View view) {
            Log.i(TAG, "onAdShow: " + title);
        }

        @Override
        public void onAdClick(View view) {
            Log.i(TAG, "onAdClick: " + title);
        }
    }
}
