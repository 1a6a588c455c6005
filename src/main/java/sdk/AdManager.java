/*
 * Wraps the ad SDK's banner, interstitial, interstitial-video, reward-video and native ads for the
 * game. Native ads move in two stages. fetchNative marks a position as loading and starts a
 * NativeAd whose listener fills one of three key-ordered maps. The open methods then pick a key,
 * build a TextView tagged with that key and remember it, so later close and click calls by id can
 * find it through findNativeView. Views are added, hidden and removed directly, so callers must be
 * on the UI thread; delayed closes and resumes go through a main-looper handler. Reward results
 * reach the game through the JavaScript bridge.
 */
package sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.hjq.toast.ToastUtils;
import com.kkx.wctzl.nearme.gamecenter.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告管理。SDKMgr posts its ad calls here on the UI thread; the listeners write the load results
 * back into the public fields.
 */
public class AdManager {
    private static final String TAG = "SDKMgr";

    private final Activity activity;
    /**
     * Bound to the main looper, so the delayed auto-close in showNative and the adPause resume
     * both run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    //插屏
    public boolean interstitialLoaded = false;
    /**
     * Replaced on every loadInterstitial. showInterstitial uses it only when interstitialLoaded is
     * true.
     */
    private InterstitialAd mInterstitialAd;

    //原生广告，key 为 "/"+uuid，由各原生监听器写入
    public LinkedHashMap<String, INativeAdData> mINativeIconAdDataMap = new LinkedHashMap<>();
    public LinkedHashMap<String, INativeAdData> mINativeBannerAdDataMap = new LinkedHashMap<>();
    public LinkedHashMap<String, INativeAdData> mINativeInterstitialAdDataMap = new LinkedHashMap<>();
    //按原生广告位 id 记录加载时间和是否加载中
    public Map<String, Long> mNativeLoadTimeMap = new HashMap<>();
    /**
     * True while a request for that position id is in flight. fetchNative drops repeat requests
     * until a listener clears it.
     */
    public Map<String, Boolean> mNativeLoadingMap = new HashMap<>();
    //广告未到时请求的原生Banner展示，加载成功后补上
    public boolean mNativeBannerShowRequested = false;

    //展示中的原生广告 view，tag 为广告 key
    private final Map<Integer, View> mNativeIconViews = new HashMap<>();
    /**
     * At most one native banner is shown; openNativeBanner closes the previous one first.
     */
    private View mNativeBannerView;
    /**
     * Holds the content TextView inside the dialog, not the dialog itself. closeView compares
     * against it to know it must dismiss the dialog instead of detaching a view.
     */
    private View mNativeInterstitialView;
    private Dialog mNativeInterstitialDialog;

    //adPause 隐藏的 view
    private final List<View> mPausedViews = new ArrayList<>();
    /**
     * One shared instance, so adPause can cancel and re-post it. Every paused view comes back
     * together when it finally runs.
     */
    private final Runnable mResumeRunnable = new Runnable() {
        @Override
        public void run() {
            for (View view : mPausedViews) {
                view.setVisibility(View.VISIBLE);
            }
            // Cleared after restoring, so each paused view is restored only once.
            mPausedViews.clear();
        }
    };

    //Banner
    private BannerAd mBannerAd;

    //视频插页，按广告位 id 保存
    private final Map<String, InterstitialVideoAd> mInterstitialVideoAds = new HashMap<>();
    /**
     * Holds position ids whose ad reported ready and has not yet been shown. showFullscreen
     * consumes an entry when it shows the ad.
     */
    private final Set<String> mInterstitialVideoReady = new HashSet<>();

    //激励视频
    private RewardVideoAd mRewardVideoAd;
    /**
     * Reset before each show and set by onReward. The close callback reads it to decide whether to
     * send a 0 result.
     */
    private boolean mRewarded = false;

    /**
     * Only the interstitial and reward video start loading here. Native, banner and
     * interstitial-video ads load on demand.
     */
    public AdManager(Activity activity_) {
        activity = activity_;
        loadInterstitial();
        loadRewardVideo();
    }

    // ---------- 原生广告 ----------

    public void loadNativeIcon() {
        fetchNative(Constants.NATIVE_ICON_POS_ID, new NativeIconListener(this));
    }

    public void loadNativeBanner() {
        fetchNative(Constants.NATIVE_BANNER_POS_ID, new NativeBannerListener(this));
    }

    public void loadNativeInterstitial() {
        fetchNative(Constants.NATIVE_INTERSTITIAL_POS_ID, new NativeInterstitialListener(this));
    }

    private void fetchNative(String posId, INativeAdListener listener) {
        // The listeners clear the flag on success, failure and material error alike.
        if (Boolean.TRUE.equals(mNativeLoadingMap.get(posId))) {
            Log.d(TAG, "原生广告加载中, posId:" + posId);
            return;
        }
        mNativeLoadingMap.put(posId, true);
        // Each request builds a new NativeAd. Results arrive only through the listener.
        new NativeAd(activity, posId, listener).loadAd();
    }

    /**
     * Gives the oldest loaded key, or "" when none is loaded, never null.
     */
    public String iconNativeLoaded() {
        return firstKey(mINativeIconAdDataMap);
    }

    public String bannerNativeLoaded() {
        return firstKey(mINativeBannerAdDataMap);
    }

    public String interstitialNativeLoaded() {
        return firstKey(mINativeInterstitialAdDataMap);
    }

    /**
     * position 按手机键盘排列在屏幕的 3×3 格上：1 左上，5 正中，9 右下。Returns the key shown, or null.
     */
    public String openNativeIcon(String adId, int position) {
        // Positions outside 1..9 would index past the gravity arrays below, so they are rejected
        // before anything loads.
        if (position < 1 || position > 9) {
            Log.w(TAG, "原生Icon 位置无效: " + position);
            return null;
        }
        // With nothing loaded, this starts a load and returns null. Unlike the banner, the show
        // request is not remembered, so the caller must ask again.
        if (mINativeIconAdDataMap.isEmpty()) {
            loadNativeIcon();
            return null;
        }
        // An adId that is null or not loaded falls back to the oldest key.
        String key = pickKey(mINativeIconAdDataMap, adId);
        INativeAdData data = mINativeIconAdDataMap.get(key);
        // Clears this cell first. Otherwise the put below would overwrite the map entry and leave
        // the old view on screen with no way to close it.
        closeNativeIcon(position);
        int[] vertical = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
        int[] horizontal = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        // The cell index picks the row by division and the column by remainder. For example,
        // position 6 gives (6-1)/3=1 → CENTER_VERTICAL and (6-1)%3=2 → RIGHT, which is the middle
        // right. Position 1 gives TOP|LEFT.
        View view = addNativeView(key, data, data.getTitle(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical[(position - 1) / 3] | horizontal[(position - 1) % 3]));
        // Views are keyed by cell, so one ad key can show in several cells. findNativeView then
        // returns the first one it meets.
        mNativeIconViews.put(position, view);
        return key;
    }

    public void closeNativeIcon(int position) {
        closeView(mNativeIconViews.get(position));
    }

    public void clickNativeIcon(int position) {
        clickView(mNativeIconViews.get(position));
    }

    public String openNativeBanner(String adId) {
        if (mINativeBannerAdDataMap.isEmpty()) {
            mNativeBannerShowRequested = true;
            loadNativeBanner();
            return null;
        }
        String key = pickKey(mINativeBannerAdDataMap, adId);
        INativeAdData data = mINativeBannerAdDataMap.get(key);
        closeNativeBanner();
        // A full-width bar pinned to the bottom, showing the title and the description on two
        // lines.
        mNativeBannerView = addNativeView(key, data, data.getTitle() + "\n" + data.getDesc(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return key;
    }

    public void closeNativeBanner() {
        // Clearing the flag also cancels a show that was requested while no banner had loaded yet.
        mNativeBannerShowRequested = false;
        closeView(mNativeBannerView);
    }

    public void clickNativeBanner() {
        clickView(mNativeBannerView);
    }

    public String openNativeInterstitial(String adId) {
        if (mINativeInterstitialAdDataMap.isEmpty()) {
            loadNativeInterstitial();
            return null;
        }
        String key = pickKey(mINativeInterstitialAdDataMap, adId);
        INativeAdData data = mINativeInterstitialAdDataMap.get(key);
        // Dismisses any earlier interstitial dialog, so only one dialog exists at a time.
        closeNativeInterstitial();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView content = nativeView(key, data, data.getTitle() + "\n" + data.getDesc());
        layout.addView(content);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeInterstitial();
            }
        });
        layout.addView(close);
        // A Dialog puts the ad in its own window above the game, styled from the app resources.
        mNativeInterstitialDialog = new Dialog(activity, R.style.native_insert_dialog);
        mNativeInterstitialDialog.setContentView(layout);
        mNativeInterstitialDialog.show();
        // The content view is stored, not the layout, because that view carries the key tag for
        // findNativeView and the identity closeView checks for.
        mNativeInterstitialView = content;
        // Reported here by hand, because this path does not go through addNativeView.
        data.onAdShow(content);
        return key;
    }

    public void closeNativeInterstitial() {
        closeView(mNativeInterstitialView);
    }

    public void clickNativeInterstitial() {
        clickView(mNativeInterstitialView);
    }

    // ---------- 通用原生接口：icon、banner、插屏三种广告按此顺序合在一起 ----------

    public void loadNative() {
        // Each of the three calls is still guarded by fetchNative's in-flight flag, so repeating
        // loadNative does not duplicate requests.
        loadNativeIcon();
        loadNativeBanner();
        loadNativeInterstitial();
    }

    public void preLoadNative(String[] ids) {
        for (String id : ids) {
            boolean matched = false;
            // The checks are independent ifs, so an id equal to several constants loads each
            // matching kind.
            if (id.equals(Constants.NATIVE_ICON_POS_ID)) {
                loadNativeIcon();
                matched = true;
            }
            if (id.equals(Constants.NATIVE_BANNER_POS_ID)) {
                loadNativeBanner();
                matched = true;
            }
            if (id.equals(Constants.NATIVE_INTERSTITIAL_POS_ID)) {
                loadNativeInterstitial();
                matched = true;
            }
            if (!matched) {
                // Unknown ids are only logged; the loop goes on with the rest.
                Log.w(TAG, "预加载原生, 未知广告位: " + id);
            }
        }
    }

    public String[] getNativeList() {
        // Keys are ordered icons, then banners, then interstitials, each in load order.
        // getAvailableNative indexes this same order. For example, with two icons and one banner
        // loaded, index 2 is the banner key.
        List<String> keys = new ArrayList<>(mINativeIconAdDataMap.keySet());
        keys.addAll(mINativeBannerAdDataMap.keySet());
        keys.addAll(mINativeInterstitialAdDataMap.keySet());
        return keys.toArray(new String[0]);
    }

    public String getAllNativeAdKey() {
        // A JSON array of the same keys, which is "[]" when nothing is loaded.
        return JSON.toJSONString(getNativeList());
    }

    public void loadAvailableNative(int count) {
        // If the total is short, all three kinds are loaded, whichever kind is missing.
        if (getNativeList().length < count) {
            loadNative();
        }
    }

    public String getAvailableNative(int position) {
        String[] list = getNativeList();
        // An index out of range gives "" rather than null or an exception.
        return position >= 0 && position < list.length ? list[position] : "";
    }

    /**
     * style 为 "icon"、"banner" 或 "interstitial"；icon 的位置取 type(0 为 4)，size 大于 0 时为宽高(px)；
     * time 大于 0 时过 time 秒自动关闭。
     */
    public void showNative(String id, String style, int type, int size, int time) {
        // An empty id becomes null, so pickKey falls back to the oldest loaded key.
        String adId = TextUtils.isEmpty(id) ? null : id;
        final String key;
        if ("icon".equals(style)) {
            // Type 0 means position 4: (4-1)/3=1 → CENTER_VERTICAL and (4-1)%3=0 → LEFT, which is
            // the middle left.
            int position = type == 0 ? 4 : type;
            key = openNativeIcon(adId, position);
            // Size applies only to icons, and only when openNativeIcon actually showed one. It
            // sets the width and height in pixels.
            if (key != null && size > 0) {
                View view = mNativeIconViews.get(position);
                view.getLayoutParams().width = size;
                view.getLayoutParams().height = size;
                view.requestLayout();
            }
        } else if ("banner".equals(style)) {
            key = openNativeBanner(adId);
        } else if ("interstitial".equals(style)) {
            key = openNativeInterstitial(adId);
        } else {
            Log.w(TAG, "showNative 未知样式: " + style);
            return;
        }
        // The delayed close looks the key up when it fires. If the ad is already closed, nothing
        // happens; if the key was shown again meanwhile, that newer view is closed.
        if (key != null && time > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeNative(key);
                }
            }, time * 1000L);
        }
    }

    public void closeNative(String id) {
        closeView(findNativeView(id));
    }

    public void closeNative(String id, int type) {
        // An empty id means type is the icon cell to close.
        if (TextUtils.isEmpty(id)) {
            closeNativeIcon(type);
        } else {
            closeNative(id);
        }
    }

    public void clickNative(String id) {
        clickView(findNativeView(id));
    }

    public void clickNative(String id, int type) {
        // An empty id means type is the icon cell to click.
        if (TextUtils.isEmpty(id)) {
            clickNativeIcon(type);
        } else {
            clickNative(id);
        }
    }

    /**
     * 暂时把广告 id 的 view 设为 visibility，time 秒后恢复显示。
     */
    public void adPause(String id, int time, int visibility) {
        View view = findNativeView(id);
        if (view == null) {
            Log.w(TAG, "adPause 没有展示中的广告: " + id);
            return;
        }
        // visibility is any View visibility constant, such as View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
        mPausedViews.add(view);
        // Removing before posting keeps one resume pending. A later pause restarts the countdown
        // for every paused view. For example, pausing A for 5 s and then B for 2 s brings both
        // back after the 2 s.
        handler.removeCallbacks(mResumeRunnable);
        handler.postDelayed(mResumeRunnable, time * 1000L);
    }

    public void adResume() {
        handler.removeCallbacks(mResumeRunnable);
        // Cancels the timer and restores everything right away on the calling thread.
        mResumeRunnable.run();
    }

    private TextView nativeView(String key, final INativeAdData data, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        // The key tag links the view to its ad; findNativeView matches on it.
        view.setTag(key);
        view.setTextColor(0xFF222222);
        view.setBackgroundColor(0xFFFFF3C4);
        view.setPadding(16, 16, 16, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go to the ad SDK. clickView's performClick reaches the SDK through this
                // listener as well.
                data.onAdClick(v);
            }
        });
        return view;
    }

    private View addNativeView(String key, INativeAdData data, String text, FrameLayout.LayoutParams params) {
        View view = nativeView(key, data, text);
        // addContentView lays the view over the game's content, placed by the given FrameLayout
        // params.
        activity.addContentView(view, params);
        data.onAdShow(view);
        return view;
    }

    private View findNativeView(String key) {
        // Searches icons first, then the banner, then the interstitial. Empty slots are null and
        // skipped.
        List<View> shown = new ArrayList<>(mNativeIconViews.values());
        shown.add(mNativeBannerView);
        shown.add(mNativeInterstitialView);
        for (View view : shown) {
            // Every stored view comes from nativeView, so its tag is a non-null key.
            if (view != null && view.getTag().equals(key)) {
                return view;
            }
        }
        return null;
    }

    private void closeView(View view) {
        if (view == null) {
            return;
        }
        // Dropped from the paused list, so the resume runnable never re-shows a closed view.
        mPausedViews.remove(view);
        if (view == mNativeInterstitialView) {
            // Dismissing the dialog takes its content with it. The method returns before the
            // parent removal below, which applies only to views added to the content.
            mNativeInterstitialDialog.dismiss();
            mNativeInterstitialDialog = null;
            mNativeInterstitialView = null;
            return;
        }
        if (view == mNativeBannerView) {
            mNativeBannerView = null;
        }
        // Removes the map entry holding this view, if the view is an icon.
        mNativeIconViews.values().remove(view);
        ((ViewGroup) view.getParent()).removeView(view);
    }

    private void clickView(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    private static String firstKey(LinkedHashMap<String, INativeAdData> map) {
        // Returns "" rather than null for an empty map. The open methods check for an empty map
        // before they call pickKey.
        return map.isEmpty() ? "" : map.keySet().iterator().next();
    }

    private static String pickKey(LinkedHashMap<String, INativeAdData> map, String adId) {
        // Keeps the requested ad only if it is loaded; otherwise it falls back to the oldest key.
        return adId != null && map.containsKey(adId) ? adId : firstKey(map);
    }

    // ---------- Banner ----------

    public void showBanner() {
        // Only one SDK banner can exist at a time. Repeat calls do nothing until closeBanner.
        if (mBannerAd != null) {
            return;
        }
        mBannerAd = new BannerAd(activity, Constants.BANNER_POS_ID);
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "Banner onAdReady");
                Log.onEvent("Banner_onAdReady");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "Banner onAdShow");
                Log.onEvent("Banner_onAdShow");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.d(TAG, "Banner onAdFailed: " + code + "  " + msg);
                Log.onEvent("Banner_onAdFailed", new HashMap<String, String>(){{ put("err", msg); put("code", code+""); }});
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "Banner onAdClick");
                Log.onEvent("Banner_onAdClick");
            }
        });
        // The ad view is attached at the bottom before loadAd, so the SDK fills a view that is
        // already on screen.
        activity.addContentView(mBannerAd.getAdView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBannerAd.loadAd();
    }

    public void closeBanner() {
        if (mBannerAd == null) {
            return;
        }
        View view = mBannerAd.getAdView();
        ((ViewGroup) view.getParent()).removeView(view);
        // Destroyed and nulled so the next showBanner builds a fresh banner.
        mBannerAd.destroyAd();
        mBannerAd = null;
    }

    // ---------- 插屏 ----------

    public void loadInterstitial() {
        // Each call drops the previous InterstitialAd and starts a new one.
        mInterstitialAd = new InterstitialAd(activity, Constants.INTERSTITIAL_POS_ID);
        mInterstitialAd.setAdListener(new InterstitialListener(this));
        mInterstitialAd.loadAd();
    }

    public void showInterstitial() {
        if (interstitialLoaded) {
            mInterstitialAd.showAd();
        } else {
            // When nothing is ready, nothing is shown this time. A load is started so a later call
            // can show an ad.
            loadInterstitial();
        }
    }

    // ---------- 视频插页 / 全屏 ----------

    public void loadInterstitialVideo(String adId) {
        final String posId = videoPosId(adId);
        // Clears the old ready mark first, so showFullscreen cannot show the ad that is being
        // replaced before the new one reports ready.
        mInterstitialVideoReady.remove(posId);
        InterstitialVideoAd ad = new InterstitialVideoAd(activity, posId, new IInterstitialVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "视频插页 onAdReady: " + posId);
                Log.onEvent("InterstitialVideo_onAdReady");
                // Marks this position ready; showFullscreen consumes the mark.
                mInterstitialVideoReady.add(posId);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "视频插页 onAdShow: " + posId);
                Log.onEvent("InterstitialVideo_onAdShow");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.d(TAG, "视频插页 onAdFailed: " + code + "  " + msg);
                Log.onEvent("InterstitialVideo_onAdFailed", new HashMap<String, String>(){{ put("err", msg); put("code", code+""); }});
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "视频插页 onAdClose: " + posId);
                Log.onEvent("InterstitialVideo_onAdClose");
                // 关闭后再加载一个，下次可直接展示
                loadInterstitialVideo(posId);
            }
        });
        // Replaces any earlier ad for this position id.
        mInterstitialVideoAds.put(posId, ad);
        ad.loadAd();
    }

    public void showFullscreen(String adId) {
        String posId = videoPosId(adId);
        // Set.remove returns true only if the id was present, so the check and the consume happen
        // together. Each ready ad is shown at most once.
        if (mInterstitialVideoReady.remove(posId)) {
            mInterstitialVideoAds.get(posId).showAd();
        } else {
            // When not ready, a fresh load starts, which also replaces any load still in flight.
            loadInterstitialVideo(posId);
        }
    }

    //空 id 用默认的视频插页广告位
    private static String videoPosId(String adId) {
        return TextUtils.isEmpty(adId) ? Constants.INTERSTITIAL_VIDEO_POS_ID : adId;
    }

    // ---------- 激励视频 ----------

    private void loadRewardVideo() {
        // Each load builds a new RewardVideoAd in the field. isRewardReady and showRewardedVideo
        // always use the latest one.
        mRewardVideoAd = new RewardVideoAd(activity, Constants.REWARD_VIDEO_POS_ID, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                Log.d(TAG, "激励视频 onAdSuccess");
                Log.onEvent("RewardVideo_onAdSuccess");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.d(TAG, "激励视频 onAdFailed: " + code + "  " + msg);
                Log.onEvent("RewardVideo_onAdFailed", new HashMap<String, String>(){{ put("err", msg); put("code", code+""); }});
            }

            @Override
            public void onVideoPlayStart() {
                Log.d(TAG, "激励视频 onVideoPlayStart");
                Log.onEvent("RewardVideo_onVideoPlayStart");
            }

            @Override
            public void onReward() {
                Log.d(TAG, "激励视频 onReward");
                Log.onEvent("RewardVideo_onReward");
                mRewarded = true;
                // The reward is sent as 1 as soon as the SDK grants it, before the video closes.
                notifyRewardVideo(1);
            }

            @Override
            public void onVideoPlayClose() {
                Log.d(TAG, "激励视频 onVideoPlayClose");
                Log.onEvent("RewardVideo_onVideoPlayClose");
                // If no reward came, the game gets a 0 on close, so each show yields one result
                // when the callbacks arrive in that order.
                if (!mRewarded) {
                    notifyRewardVideo(0);
                }
                // Every close starts a new load, so the next show can be ready.
                loadRewardVideo();
            }
        });
        mRewardVideoAd.loadAd();
    }

    public boolean isRewardReady() {
        return mRewardVideoAd.isReady();
    }

    public void showRewardedVideo() {
        if (isRewardReady()) {
            // Reset before showing, so a reward from an earlier show cannot suppress this show's
            // 0.
            mRewarded = false;
            mRewardVideoAd.showAd();
        } else {
            // When not ready, the user sees a toast and a reload starts. The game gets no
            // onRewardVideo call in this case.
            ToastUtils.show("暂无可播放的视频，请稍后再试");
            loadRewardVideo();
        }
    }

    //通过引擎的桥在 GL 线程上告诉游戏：1 发放奖励，0 未获得奖励
    private void notifyRewardVideo(final int result) {
        // evalString runs the script on the GL thread. For example, a result of 1 runs
        // SDKMgr.onRewardVideo(1).
        AppActivity.that.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("SDKMgr.onRewardVideo(" + result + ")");
            }
        });
    }

    // ---------- 开屏 ----------

    public void goToSplashActivity2() {
        activity.startActivity(new Intent(activity, SplashActivity2.class));
    }
}
