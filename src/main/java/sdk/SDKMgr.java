/*
 * Static entry points through which callers reach native Android features: ad loading and display,
 * real-name certification, analytics events, device info, the legal documents and game exit. Most
 * methods that act on ads or the UI wrap their work in a Runnable passed to
 * AppActivity.that.runOnUiThread, so the work runs on the main thread. The query methods and
 * loadAvailableNative instead call AppActivity.adManager or DevUtils directly and return on the
 * caller's thread. Every method relies on the statics AppActivity.that and AppActivity.adManager
 * being set beforehand, since none of them checks for null. Overloads taking double cast to int
 * and delegate, and the no-argument icon, banner and interstitial variants fill in default
 * arguments.
 */
package sdk;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.kkx.wctzl.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;

import org.cocos2dx.javascript.AppActivity;

import sdk.eula.WebViewActivity;

public class SDKMgr {

    /**
     * Runs AppActivity.initSDK on the main thread; the log tag labels this step as real-name
     * certification.
     */
    public static void certification(){
        Log.e("实名认证", "===========================>其实就是实名认证");
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.initSDK();
            }
        });
    }

    /**
     * Passes the three arguments unchanged to adManager.adPause on the main thread; their meaning
     * is defined there, and adResume is the counterpart call.
     */
    public static void adPause(final String id,final int time,final int visibility){
        Log.e("定时器", "===========================>定时器");
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.adPause(id,time,visibility);
            }
        });
    }
    public static void adResume(){
        Log.e("取消定时器", "===========================>取消定时器");
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.adResume();
            }
        });
    }

    public static void preLoadNative(final String str){
        // The split happens on the caller's thread before posting, so the Runnable captures a
        // final array. For example "a,b" gives {"a","b"}. Because String.split drops trailing
        // empty strings, "a,b," gives the same two entries, which matches the format getNativeList
        // returns. A null str throws here, before anything is posted.
        final String[] arr = str.split(",");
        Log.e("预加载原生", "===========================>预加载原生");
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.preLoadNative(arr);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. It appends a comma after each id, so {"a","b"}
     * becomes "a,b," and an empty array becomes "".
     */
    public static String getNativeList(){
        String[] nativeList = AppActivity.adManager.getNativeList();
        StringBuffer str = new StringBuffer();
        for (String s: nativeList  ) {
            str.append(s);
            str.append(",");
        }
        Log.e("获取原生广告列表", str+"======>str");
        return str.toString();
    }
    /**
     * Shorthand for the five-argument form with type, size and time all set to 0.
     */
    public static void showNative(final String id, final String style){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.showNative(id,style,0,0,0);
            }
        });
    }
    public static void showNative(final String id, final String style, final int type,final int size,final int time){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.showNative(id,style,type,size,time);
            }
        });
    }
    public static void closeNative(final String id){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.closeNative(id);
            }
        });
    }

    public static void closeNative(final String id,final int type){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.closeNative(id,type);
            }
        });
    }
    public static void clickNative(final String id){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.clickNative(id);
            }
        });
    }

    public static void clickNative(final String id,final int type){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.clickNative(id,type);
            }
        });
    }

    public static void showToast(final String msg){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }

    public static void loadNative(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.loadNative();
            }
        });
    }

    public static void loadNativeIcon(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.loadNativeIcon();
            }
        });
    }

    public static void loadNativeBanner(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.loadNativeBanner();
            }
        });
    }

    public static void loadNativeInterstitial(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.loadNativeInterstitial();
            }
        });
    }

    //按数量加载原生广告
    public static void loadAvailableNative(double count){
        // The cast truncates toward zero, so a count of 2.9 loads 2 and 0.5 loads 0.
        loadAvailableNative((int) count);
    }

    public static void loadAvailableNative(int count){
        // Unlike the load methods above, this calls adManager on the caller's thread without
        // posting to the main thread.
        AppActivity.adManager.loadAvailableNative(count);
    }

    //获取原生id
    public static String getAvailableNative(double position){
        // Uses the same truncation as above, so position 1.7 becomes 1.
        return getAvailableNative((int) position);
    }

    public static String getAvailableNative(int position){
        return AppActivity.adManager.getAvailableNative(position);
    }

    //原生广告的key数组值
    public static String availableNative(){
        // Returns adManager's key string exactly as received; no formatting or joining happens
        // here.
        return AppActivity.adManager.getAllNativeAdKey();
    }

    // 查询是否加载了
    //icon

    // 返回icon原生广告id
    public static String iconNativeLoaded(){
        return AppActivity.adManager.iconNativeLoaded();
    }

    //展示原生icon广告
    public static void showIconNative(){
        // Delegates to the String overload with a null ad id, which then uses the default position
        // 4.
        showIconNative(null);
    }
    //adId就是返回原生广告id
    public static void showIconNative(String adId){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                // adId is captured by the Runnable without a final modifier; this compiles because
                // the parameter is never reassigned and so is effectively final.
                AppActivity.adManager.openNativeIcon(adId,4);
            }
        });
    }

    //展示原生icon广告
    public static void showIconNative(String adId, double position){
        // The position is truncated toward zero before delegating, so 3.6 becomes 3.
        showIconNative(adId,(int)position);
    }

    //展示原生icon广告
    public static void showIconNative(String adId, int position){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.openNativeIcon(adId,position);
            }
        });
    }

    //关闭原生icon广告4
    public static void hideIconNative(){
        // Uses 4 as the default position, the same value the no-argument showIconNative and
        // clickIconNative use, so all three default calls address the same icon position.
        hideIconNative(4);
    }
    //关闭原生icon广告
    public static void hideIconNative(double position){
        hideIconNative((int)position);
    }
    //关闭原生icon广告
    public static void hideIconNative(int position){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.closeNativeIcon(position);
            }
        });
    }
    //点击原生icon广告4
    public static void clickIconNative(){
        clickIconNative(4);
    }
    //点击原生icon广告
    public static void clickIconNative(double position){
        clickIconNative((int)position);
    }
    //点击原生icon广告
    public static void clickIconNative(int position){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.clickNativeIcon(position);
            }
        });
    }

    //全屏原生
    public static void showFullscreen(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                // Passes an empty id; the no-argument showInterstitialVideoAd below takes exactly
                // the same path.
                AppActivity.adManager.showFullscreen("");
            }
        });
    }


    //banner
    //返回banner原生广告id
    public static String bannerNativeLoaded(){
        return AppActivity.adManager.bannerNativeLoaded();
    }

    public static void showNativeBanner(){
        // Delegates with a null ad id.
        showNativeBanner(null);
    }

    public static void showNativeBanner(String adId){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.openNativeBanner(adId);
            }
        });
    }
    //关闭原生banner广告
    public static void closeNativeBanner(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.closeNativeBanner();
            }
        });
    }
    //点击原生banner广告
    public static void clickNativeBanner(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.clickNativeBanner();
            }
        });
    }


    //原生插页广告
    //返回原生插页广告id
    public static String interstitialNativeLoaded(){
        return AppActivity.adManager.interstitialNativeLoaded();
    }

    public static void showNativeInterstitial(){
        // Delegates with a null ad id, like showNativeBanner().
        showNativeInterstitial(null);
    }

    public static void showNativeInterstitial(String adId){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.openNativeInterstitial(adId);
            }
        });
    }
    //关闭原生插页广告
    public static void closeNativeInterstitial(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.closeNativeInterstitial();
            }
        });
    }
    //点击原生插页广告
    public static void clickNativeInterstitial(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.clickNativeInterstitial();
            }
        });
    }




    //混排插页广告
    public static void showInterstitial(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.showInterstitial();
            }
        });
    }

    //加载视频插页广告
    public static void loadInterstitialVideoAd(final String adId){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.loadInterstitialVideo(adId);
            }
        });
    }
    //展示视频插页广告
    public static void showInterstitialVideoAd(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                // Makes the same call as showFullscreen(); only the one-argument overload below
                // lets the caller choose the id.
                AppActivity.adManager.showFullscreen("");
            }
        });
    }
    //展示指定id的视频插页广告
    public static void showInterstitialVideoAd(final String adId){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.showFullscreen(adId);
            }
        });
    }
    //显示开屏
    public static void showSplashAd() {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.goToSplashActivity2();
            }
        });
    }
    //显示banner广告
    public static void showBanner() {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.showBanner();
            }
        });
    }
    //关闭banner广告
    public static void closeBanner() {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.closeBanner();
            }
        });
    }
    //有没有激励视频
    public static boolean isRewardReady(){
        // Answers on the caller's thread without posting, so the result reflects adManager's state
        // at the moment of the call.
        return AppActivity.adManager.isRewardReady();
    }
    //展示激励视频
    public static void showRewardedVideo(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                AppActivity.adManager.showRewardedVideo();
            }
        });
    }

    public static void jumpLeisureSubject() {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                Log.d("AppActivity", "jumpLeisureSubject");
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }

    public static void exitGame(){
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                // Exit is posted to the main thread like the ad calls, so this method can return
                // before AppActivity.exitGame has run.
                AppActivity.exitGame();
            }
        });
    }

    public static String getSystemInfoSync() {
        // When DevUtils returns null, callers get the empty JSON object "{}" rather than null, so
        // the result is always a JSON string.
        JSONObject value = DevUtils.getSystemInfoSync();
        if(value != null) {
            return value.toJSONString();
        } else {
            return "{}";
        }
    }

    public static String getDevId() {
        // This getter and the IMEI and OAID getters below pass DevUtils results through unchanged
        // on the caller's thread.
        return DevUtils.getDevId();
    }

    public static String getIMEI() {
        return DevUtils.getIMEI();
    }

    public static String getOAID() {
        return DevUtils.getOAID();
    }

    public static void onEvent(final String eventId) {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                Log.onEvent(eventId);
            }
        });
    }

    public static void onEvent(final String eventId,final String eventJsonString) {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                Log.onEvent(eventId, eventJsonString);
            }
        });
    }

    public static void showUserAgreement() {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                // A non-empty eula_url resource wins, and the page is loaded from that URL. An
                // empty one falls back to the inline text in eula_content. Either way the page is
                // shown in WebViewActivity under the 用户协议 title.
                String eulaUrl = AppActivity.that.getString(R.string.eula_url);
                if (eulaUrl != null && !eulaUrl.isEmpty()){
                    WebViewActivity.showWebViewUrl(AppActivity.that, "用户协议", eulaUrl);
                }
                else {
                    WebViewActivity.showWebView(AppActivity.that, "用户协议", AppActivity.that.getString(R.string.eula_content));
                }
            }
        });
    }

    public static void showPrivacyPolicy() {
        AppActivity.that.runOnUiThread(new Runnable() { // 异步执行
            @Override
            public void run() {
                // Follows the same URL-first, inline-text-fallback rule as showUserAgreement,
                // using privacy_url and privacy_content.
                String privacyUrl = AppActivity.that.getString(R.string.privacy_url);
                if (privacyUrl != null && !privacyUrl.isEmpty()){
                    WebViewActivity.showWebViewUrl(AppActivity.that, "隐私政策", privacyUrl);
                }
                else {
                    WebViewActivity.showWebView(AppActivity.that, "隐私政策", AppActivity.that.getString(R.string.privacy_content));
                }
            }
        });
    }

    public static String getNetworkType(){
        return "wifi";
    }
}
