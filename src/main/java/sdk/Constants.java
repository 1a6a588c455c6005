/*
 * Holds the fixed identifiers the ad code reads: an app ID for the OPPO ad union, an app ID for
 * the Umeng analytics service, a general app ID, and one placement ID for each ad format, covering
 * banner, splash, interstitial, rewarded video and native variants.
 */
package sdk;

public class Constants {
    public static final String OPPO_UNION_APP_ID = "YOUR_OPPO_UNION_APP_ID";      // 注册应用信息后可在联盟获取的 APP_ID
    public static final String UMENG_APP_ID = "YOUR_UMENG_APP_ID";                // 在友盟注册后获取的 APP_ID

    /**
     * Unlike the two IDs above, which belong to the union and analytics services, each POS_ID
     * constant below names a single ad placement for one format.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static final String INTERSTITIAL_POS_ID = "";
    public static final String INTERSTITIAL_VIDEO_POS_ID = "";
    public static final String NATIVE_INTERSTITIAL_POS_ID = "";
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final String NATIVE_ICON_POS_ID = "";
    public static final String NATIVE_BANNER_POS_ID = "";
}
