/*
 * Launch screen that gates entry to the game. It first shows the privacy consent dialog. On
 * acceptance it requests the phone-state permission where needed, initializes the ad SDK and
 * requests a splash ad, whose callbacks lead on to AppActivity. Control moves from onCreate to the
 * consent listener, then through checkAndRequestPermissions (and onRequestPermissionsResult),
 * initOppoAdSdk and fetchSplashAd to the listener callbacks. A refused permission, init failure,
 * exception, the two-argument ad failure or ad dismissal each ends in goMainActivity, which starts
 * the game and finishes this activity. Declining consent instead offers to kill the process.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.kkx.wctzl.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

import sdk.eula.SecrecyDialog;

public class SplashActivity extends Activity implements ISplashAdListener {
    private static final String TAG = "SDKMgr";

    private static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    private static final String APP_TITLE = "HEYTAP广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    /**
     * Budget in milliseconds for fetching and loading the splash ad together, so 3000 means 3
     * seconds.
     */
    private static final int FETCH_TIME_OUT = 3000;

    private static final int REQUEST_PERMISSIONS_CODE = 100; //用于权限请求的返回code
    private SplashAd mSplashAd;
    /**
     * Only checkAndRequestPermissions adds to this list and nothing clears it; each call adds at
     * most the single phone-state entry.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>(); //Android6.0及以上需要运行时申请的权限列表
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cutout mode is written to the window attributes before super.onCreate and
        // setContentView, so the first layout already extends into the short-edge cutout area on
        // API 28 and up.
        if (Build.VERSION.SDK_INT >= 28) {
            // Android 9 及以上允许内容延伸到刘海区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        // Intent extras can switch Log's debug and toast flags; when an extra is absent, the
        // current value is kept as the default.
        Log.debug = getIntent().getBooleanExtra("debugMode", Log.debug);
        Log.toast = getIntent().getBooleanExtra("toastMode", Log.toast);
        setContentView(R.layout.activity_splash);
        // The sticky immersive flags hide the status and navigation bars and lay content out as if
        // they were hidden. Bars swiped into view then overlay the layout instead of resizing it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= 29){
            ViewGroup mContainer = getWindow().getDecorView().findViewById(android.R.id.content);
            // Opting out of force dark on API 29 and up keeps the system from recoloring the
            // splash layout under a dark theme.
            mContainer.setForceDarkAllowed(false);
        }
        Log.setActivity(this);

        // The ad and game flow continues only from these two callbacks.
        SecrecyDialog.checkAndShow(this, new SecrecyDialog.OnClickBottomListener() {
            @Override
            public void onclickNegtive() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setMessage("确认退出游戏吗?");
                // The dialog is not cancelable, so a back press or outside touch cannot dismiss it
                // and the user must choose a button.
                builder.setCancelable(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Finishes every activity in the task and sends the task to the back, then
                        // kills the process; System.exit follows as a further stop.
                        finishAffinity();
                        moveTaskToBack(true);
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
                // Cancel only closes the confirmation, and the app stays on this screen.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.show();
            }

            @Override
            public void onClickPositive() {
                // From API 23 on, permissions must be checked at runtime. On 22 and below they are
                // granted at install, so the ad is fetched directly without passing through
                // initOppoAdSdk.
                if (Build.VERSION.SDK_INT > 22) {
                    // 检查该权限是否已经获取 android 6.0(23)以上需要动态申请权限
                    checkAndRequestPermissions();
                } else {
                    fetchSplashAd();
                }
            }
        });
    }

    private void initOppoAdSdk() {
        InitParams initParams = new InitParams.Builder()
                .setDebug(false) //是否打开debug模式
                .build();
        // The splash ad is only requested after init succeeds; on failure the game starts without it.
        MobAdManager.getInstance().init(this, "YOUR_APP_ID", initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                fetchSplashAd();
                Log.d(TAG, "IInitListener onSuccess");
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "IInitListener onFailed");
                goMainActivity();
            }
        });
    }

    private void fetchSplashAd() {
        try {
            Log.onEvent("Splash_fetchSplashAd");
            LayoutInflater localInflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The bottom view is inflated without a parent and handed to the ad params as the
            // custom area shown under the splash.
            View bottomArea = localInflater.inflate(R.layout.splash_bottom_area, null);
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    //开屏接口超时(拉取&加载的时间总和)
                    .setFetchTimeout(FETCH_TIME_OUT)
                    //是否显示前贴页,默认不显示
                    .setShowPreLoadPage(false)
                    //设置开屏底部自定义区域
                    .setBottomArea(bottomArea)
                    .build();
            // This activity is passed as the listener, so the outcome arrives through the
            // ISplashAdListener methods below.
            mSplashAd = new SplashAd(this, SPLASH_POS_ID, this, splashAdParams);
        } catch (Exception e) {
            //异常兼容
            Log.w(TAG, e.getMessage());
            // Any exception while building the request falls back to starting the game, so the
            // user is not left on the splash screen.
            goMainActivity();
        }
    }

    // 第一次调用只做标记，第二次调用才进入主页
    private void next() {
        if(mCanJump){
            goMainActivity();
        }else{
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        Log.onEvent("Splash_onAdShow");
    }

    @Deprecated
    @Override
    public void onAdFailed(String msg) {
        // This older failure callback only records the error. Unlike onAdFailed(int, String), it
        // does not call goMainActivity.
        Log.onEvent("Splash_onAdFailed1", new HashMap<String, String>() {{
            put("err", msg);
        }});
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed code:"+code+",msg:"+msg);
        Log.onEvent("Splash_onAdFailed2", new HashMap<String, String>() {{
            put("err", msg);
            // The code is turned into a string by concatenation because the event map holds only
            // strings.
            put("code",code+"");
        }});
        goMainActivity();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        Log.onEvent("Splash_onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        Log.onEvent("Splash_onAdDismissed");
        // Dismissal is the path by which a shown splash ad hands over to the game.
        goMainActivity();
    }

    @Override
    public void onAdShow(String msg) {
        Log.onEvent("Splash_onAdShow2", new HashMap<String, String>() {{
            put("msg", msg);
        }});
    }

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
        // mSplashAd stays null when fetchSplashAd never ran or threw before construction, for
        // example after a refused permission or an init failure, hence the check.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    /**
     * 开屏页禁止用户使用返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, and HOME when it is delivered, which keeps the user from
        // leaving before the flow reaches goMainActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // 禁止退出和返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndRequestPermissions() {
        // READ_PHONE_STATE is requested only below API 29. From 29 on the list stays empty and the
        // SDK is initialized at once.
        if(Build.VERSION.SDK_INT < 29 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        if (mNeedRequestPMSList.size() == 0){//全部权限都已获取 直接初始化SDK
            initOppoAdSdk();
            Log.onEvent("Permission_Granted_Launch");
        }else{
            //请求权限
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            // The result arrives in onRequestPermissionsResult with request code 100.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
            Log.onEvent("Permission_Request");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // grantResults is not read; the permission is queried again, so the same API-level
            // rule as checkAndRequestPermissions decides the outcome.
            if (hasNecessaryPMSGranted()) {
                //必需的权限被允许，初始化SDK
                initOppoAdSdk();
                Log.onEvent("Permission_Granted");
            } else {
                //权限被拒绝，直接进入主页
                goMainActivity();
                Log.onEvent("Permission_Not_Granted");
            }
        }
    }

    public void goMainActivity() {
        Intent intent = new Intent(this, AppActivity.class);
        // Calling finish after startActivity removes the splash from the back stack, so pressing
        // back in the game does not return here.
        startActivity(intent);
        finish();
    }

    private boolean hasNecessaryPMSGranted() {
        // Mirrors the rule in checkAndRequestPermissions: on API 29 and up this returns true
        // without any permission check.
        return( Build.VERSION.SDK_INT >= 29 ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }
}
