package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the ad SDK's splash ad (an ad service, not rebuilt here): shows a line naming the pos
 * id above the given bottom area, and is dismissed when the fetch timeout has passed.
 */
public class SplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView line = new TextView(activity);
        line.setText("开屏广告 " + posId);
        layout.addView(line);
        if (params.bottomArea != null) {
            layout.addView(params.bottomArea);
        }
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Show is reported synchronously in the constructor, before any fetch; the SDK reports
        // show only after the ad has been fetched over the network.
        listener.onAdShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, params.fetchTimeout);
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
