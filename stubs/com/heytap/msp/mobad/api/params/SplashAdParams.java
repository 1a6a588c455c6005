/*
 * Builder fields start at Java defaults (0, false, null), and build copies them into final fields.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

/** Stand-in for the ad SDK's splash parameters. */
public class SplashAdParams {
    public final long fetchTimeout;
    public final boolean showPreLoadPage;
    public final View bottomArea;

    private SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        showPreLoadPage = builder.showPreLoadPage;
        bottomArea = builder.bottomArea;
    }

    public static class Builder {
        private long fetchTimeout;
        private boolean showPreLoadPage;
        private View bottomArea;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public Builder setBottomArea(View bottomArea) {
            this.bottomArea = bottomArea;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
