package com.heytap.msp.mobad.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

/** Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): init fails without a
 * connected network, as the real one does, and succeeds otherwise. */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        Log.i("MobAdManager", "init appId=" + appId + " debug=" + initParams.debug);
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onFailed("no network");
            return;
        }
        listener.onSuccess();
    }
}
