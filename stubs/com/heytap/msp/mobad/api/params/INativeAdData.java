package com.heytap.msp.mobad.api.params;

import android.view.View;

/** Stand-in for one native ad of the ad SDK. */
public interface INativeAdData {
    String getTitle();

    String getDesc();

    void onAdShow(View view);

    void onAdClick(View view);
}
