/*
 * Receives native interstitial callbacks from the HeyTap ad SDK and stores loaded ad data in
 * AdManager for later display. On success it swaps in a new map of the batch, keyed by random UUID
 * paths, then stamps the shared native load time and clears the loading flag. Fill failures and
 * material download errors log and record the same finished-loading state while keeping the
 * previous interstitial data. Nothing here shows an ad, so display depends on the manager reading
 * the map.
 */
package sdk;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * 原生插屏 SDK事件监听器
 */
public class NativeInterstitialListener implements INativeAdListener {

    //AdManager实例
    AdManager adManager;

    public NativeInterstitialListener(AdManager adManager_) {
        adManager = adManager_;
    }

    /**
     * 广告物料加载成功的回调
     * List<INativeAdData> 信息流数据
     *
     * @param list
     */
    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        // Returning on a null or empty list keeps the current interstitial map and the load
        // bookkeeping exactly as they were.
        if(list == null || list.size() <= 0)
            return;

        // A fresh map replaces the old one, so stale ads are discarded; for example, two items
        // give two entries, each keyed by "/" plus a new random UUID, in list order.
        adManager.mINativeInterstitialAdDataMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            adManager.mINativeInterstitialAdDataMap.put("/" + UUID.randomUUID().toString(), list.get(i));
        }

        Log.d("SDKMgr", "原生插屏 onAdSuccess, list:" + (list == null ? -1 : list.size()));
        Log.onEvent("Native_Interstitial_onAdSuccess", new HashMap<String, String>(){{ put("size", (list == null ? "-1" : list.size()+"")); }});

        // This marks the native load as ended in entries that the banner and icon listeners also
        // write under the same key.
        adManager.mNativeLoadTimeMap.put("", System.currentTimeMillis());
        adManager.mNativeLoadingMap.put("", false);
    }

    /**
     * 广告物料加载失败的回调,可以获取广告填充失败原因码和失败描述
     * NativeAdError
     *
     * @param nativeAdError
     */
    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Log.d("SDKMgr", "原生插屏 onAdFailed Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
        Log.onEvent("Native_Interstitial_onAdFailed", new HashMap<String, String>(){{ put("err", nativeAdError.getMsg()); put("code", nativeAdError.getCode()+""); }});

        // Failure still ends the load, recording the time and clearing the flag, while the stored
        // interstitial data stays as it was.
        adManager.mNativeLoadTimeMap.put("", System.currentTimeMillis());
        adManager.mNativeLoadingMap.put("", false);
    }

    /**
     * 广告物料素材下载失败的回调,可以获取广告素材下载失败错误码和原因描述
     * INativeAdData
     *
     * @param nativeAdError
     * @param iNativeAdData
     */
    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Log.d("SDKMgr", "原生插屏 onAdError Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
        Log.onEvent("Native_Interstitial_onAdError", new HashMap<String, String>(){{ put("err", nativeAdError.getMsg()); put("code", nativeAdError.getCode()+""); }});

        // A material error for one ad item ends the load in the same way as a failed fill.
        adManager.mNativeLoadTimeMap.put("", System.currentTimeMillis());
        adManager.mNativeLoadingMap.put("", false);
    }
}
