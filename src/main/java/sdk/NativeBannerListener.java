/*
 * Receives native banner callbacks from the HeyTap ad SDK and hands loaded ad data to AdManager.
 * On success it replaces the manager's banner data map with the new batch, keyed by random UUID
 * paths. It also stamps the shared native load time, clears the loading flag, and opens the banner
 * right away if a show was requested earlier. Failures and material download errors only log and
 * mark loading finished, so the previous banner data stays in place.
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
 * 原生Banner SDK事件监听器
 */
public class NativeBannerListener implements INativeAdListener {

    //AdManager实例
    AdManager adManager;

    public NativeBannerListener(AdManager adManager_) {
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
        // A null or empty batch returns before anything is touched, so the old map, the load time
        // and the loading flag all keep their values.
        if(list == null || list.size() <= 0)
            return;

        // A new LinkedHashMap replaces the old one rather than being added to, so earlier ads are
        // dropped and iteration follows the SDK's list order; a list of 3 items yields 3 keys,
        // each "/" followed by a fresh UUID.
        adManager.mINativeBannerAdDataMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            adManager.mINativeBannerAdDataMap.put("/" + UUID.randomUUID().toString(), list.get(i));
        }

        Log.d("SDKMgr", "原生Banner onAdSuccess, list:" + (list == null ? -1 : list.size()));
        Log.onEvent("Native_Banner_onAdSuccess", new HashMap<String, String>(){{ put("size", (list == null ? "-1" : list.size()+"")); }});

        // Stamping the time and clearing the loading flag marks this load as ended; the icon and
        // native interstitial listeners write these entries under the same key.
        adManager.mNativeLoadTimeMap.put("", System.currentTimeMillis());
        adManager.mNativeLoadingMap.put("", false);

        // A show that was requested before the data arrived is carried out here, after the map is
        // filled, so the banner opens as soon as ads exist.
        if (adManager.mNativeBannerShowRequested)
            adManager.openNativeBanner(null);
    }

    /**
     * 广告物料加载失败的回调,可以获取广告填充失败原因码和失败描述
     * NativeAdError
     *
     * @param nativeAdError
     */
    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Log.d("SDKMgr", "原生Banner onAdFailed Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
        Log.onEvent("Native_Banner_onAdFailed", new HashMap<String, String>(){{ put("err", nativeAdError.getMsg()); put("code", nativeAdError.getCode()+""); }});

        // A failed fill still ends the load, so the time and flag are updated just as on success
        // while the banner map is left unchanged.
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
        Log.d("SDKMgr", "原生Banner onAdError Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
        Log.onEvent("Native_Banner_onAdError", new HashMap<String, String>(){{ put("err", nativeAdError.getMsg()); put("code", nativeAdError.getCode()+""); }});

        // A material download error for one item is treated the same way as a failed fill: loading
        // is marked finished and the stored data is kept.
        adManager.mNativeLoadTimeMap.put("", System.currentTimeMillis());
        adManager.mNativeLoadingMap.put("", false);
    }
}
