/*
 * Receives native icon callbacks from the HeyTap ad SDK and stores loaded icon ad data in
 * AdManager. A successful batch replaces the manager's icon data map, with each item keyed by a
 * random UUID path, then stamps the shared native load time and clears the loading flag. Unlike
 * the banner listener, success never opens anything itself, so a later call on the manager must do
 * the showing. Fill failures and material download errors log the error code and message and also
 * mark loading finished, without touching the icon map.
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
 * 原生Icon SDK事件监听器
 */
public class NativeIconListener implements INativeAdListener {

    //AdManager实例
    AdManager adManager;

    public NativeIconListener(AdManager adManager_) {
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
        // A null or empty batch returns early and leaves the previous icon map, load time and
        // loading flag untouched.
        if (list == null || list.size() <= 0)
            return;
        // The map is rebuilt instead of merged, so only the newest batch is kept; insertion order
        // matches the SDK list, and each "/"-prefixed UUID key is new on every load, so keys from
        // an earlier batch never reappear.
        adManager.mINativeIconAdDataMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            adManager.mINativeIconAdDataMap.put("/" + UUID.randomUUID().toString(), list.get(i));
        }

        Log.d("SDKMgr", "原生Icon onAdSuccess, list:" + (list == null ? -1 : list.size()));
        Log.onEvent("Native_Icon_onAdSuccess", new HashMap<String, String>() {
            {
                put("size", (list == null ? "-1" : list.size() + ""));
            }
        });

        // These entries are shared with the banner and native interstitial listeners under the
        // same key, so whichever native load ends last sets the recorded time.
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
        Log.d("SDKMgr", "原生Icon onAdFailed Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
        Log.onEvent("Native_Icon_onAdFailed", new HashMap<String, String>() {
            {
                put("err", nativeAdError.getMsg());
                put("code", "" + nativeAdError.getCode());
            }
        });

        // The load is marked finished even on failure, so the manager can see that nothing is
        // still pending; the existing icon data is kept.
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
        Log.d("SDKMgr", "原生Icon onAdError Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
        Log.onEvent("Native_Icon_onAdError", new HashMap<String, String>() {
            {
                put("err", nativeAdError.getMsg());
                put("code", "" + nativeAdError.getCode());
            }
        });

        // Same bookkeeping as a fill failure, even though this callback concerns one item's
        // material rather than the whole request.
        adManager.mNativeLoadTimeMap.put("", System.currentTimeMillis());
        adManager.mNativeLoadingMap.put("", false);
    }
}
