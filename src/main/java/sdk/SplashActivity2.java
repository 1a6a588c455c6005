/*
 * Shows a full-screen splash ad at startup and closes itself when the ad is finished. onCreate
 * sets up an immersive window, hands the activity to Log and calls fetchSplashAd, which builds the
 * ad parameters and creates a SplashAd with this activity as its listener. After that the SDK
 * drives the screen through the listener callbacks below. A failure reported with a code, a
 * dismissal, or an exception while setting up the ad each end in goMainActivity, which only calls
 * finish. onDestroy releases the ad if one was created.
 */
package sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.kkx.wctzl.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity2 extends Activity implements ISplashAdListener {

    private final static String APP_TITLE = "HEYTAP广告联盟";
    private final static String APP_DESC = "让天下没有难做的广告";

    /**
     * Passed to setFetchTimeout when the ad parameters are built.
     */
    private final static int FETCH_TIME_OUT = 3000;
    private static final String TAG = "SDKMgr";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private SplashAd mSplashAd;
    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cutout mode field exists only from API 28. It is set before super.onCreate and
        // setContentView so the window already lets content extend into short-edge cutouts.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // These flags hide both the status bar and the navigation bar and lay content out beneath
        // them. With IMMERSIVE_STICKY, a swipe shows the bars only briefly instead of clearing the
        // flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // setForceDarkAllowed exists only from API 29. Turning it off on the content view keeps
        // the system from auto-darkening the splash.
        if (Build.VERSION.SDK_INT >= 29) { //Android 10以上
            View decorView = getWindow().getDecorView();
            ViewGroup viewGroup = decorView.findViewById(android.R.id.content);
            viewGroup.setForceDarkAllowed(false);
        }
        // The activity is handed to Log before the first Log call below.
        Log.setActivity(this);
        Log.d(null,"==========已跳转开屏=============");
        fetchSplashAd();
    }

    /**
     * 拉取开屏广告
     */
    private void fetchSplashAd() {
        try {
            Log.onEvent("Splash_fetchSplashAd");
            // Inflated without a parent and handed to the SDK as the area shown below the ad.
            View bottomView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.splash_bottom_area, null);
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setShowPreLoadPage(false)
                    .setBottomArea(bottomView)
                    .build();
            // This activity is both the host and the listener, so results arrive through the
            // callbacks below, not as a return value.
            mSplashAd = new SplashAd(this, "YOUR_SPLASH_POS_ID",this, splashAdParams);
        } catch (Exception exception) {
            // Any setup exception closes the splash right away, so the user is not left on an
            // empty screen waiting for callbacks.
            Log.w(TAG,exception.getMessage());
            goMainActivity();
        }
    }

    private void next() {
        if (mCanJump) {
            goMainActivity();
        } else {
            mCanJump = true;
        }
    }

    // ISplashAdListener callback *****start*****

    @Override
    public void onAdShow() {
        Log.d(TAG,"onAdShow");
        Log.onEvent("Splash_onAdShow");
    }

    /**
     * The deprecated one-argument overload only reports the event and does not close the screen.
     * Closing on failure depends on the two-argument version.
     */
    @Override
    @Deprecated
    public void onAdFailed(String msg) {
        // Double-brace initialisation creates an anonymous HashMap subclass that already holds the
        // error text.
        Log.onEvent("Splash_onAdFailed1",new HashMap<String,String>(){{
            put("err", msg);
        }});
    }

    /**
     * Reports both values and leaves the splash. For example, code 5 with "no fill" sends {err:
     * "no fill", code: "5"}, then finishes.
     */
    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG,"onAdFailed code:"+code+",msg:"+msg);
        Log.onEvent("Splash_onAdFailed2",new HashMap<String,String>(){{
            put("err", msg);
            put("code",code+"");
        }});
        goMainActivity();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG,"onAdClick");
        Log.onEvent("Splash_onAdClick");
    }

    /**
     * This is the normal exit after an ad has been shown.
     */
    @Override
    public void onAdDismissed() {
        Log.d(TAG,"onAdDismissed");
        Log.onEvent("Splash_onAdDismissed");
        goMainActivity();
    }

    /**
     * Like the other overload, this only reports an event and leaves the screen as it is.
     */
    @Override
    public void onAdShow(String msg) {
        Log.onEvent("Splash_onAdShow2",new HashMap<String,String>(){{
            put("msg", msg);
        }});
    }
    // ISplashAdListener callback *****end*****

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mSplashAd stays null if the SplashAd constructor threw, so the check avoids a null call.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home, so the splash cannot be left by key while the ad
        // runs. Only the callbacks end it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 结束开屏页，回到主activity。
     */
    public void goMainActivity() {
        Log.d(null,"=============准备回主activity===========");
        finish();
    }
}
