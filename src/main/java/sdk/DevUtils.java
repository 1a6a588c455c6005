/*
 * Static device-info getters that gather display metrics, Android ID, IMEI and OAID into values
 * the game can read. Every method goes through AppActivity.that, so none works before that
 * activity's onCreate.
 */
package sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.heytap.openid.sdk.HeytapIDSDK;

import org.cocos2dx.javascript.AppActivity;

import java.util.Locale;

/**
 * 设备信息，供 SDKMgr 的 getter 使用。
 */
public class DevUtils {

    public static JSONObject getSystemInfoSync() {
        DisplayMetrics screen = new DisplayMetrics();
        // screen* comes from the display's real size including system bars, while window* comes
        // from the resources' metrics, so the two pairs can differ.
        AppActivity.that.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        DisplayMetrics window = AppActivity.that.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        info.put("language", Locale.getDefault().getLanguage());
        info.put("screenWidth", screen.widthPixels);
        info.put("screenHeight", screen.heightPixels);
        info.put("windowWidth", window.widthPixels);
        info.put("windowHeight", window.heightPixels);
        // density is pixels per dp. For example, a 480 dpi screen gives 480/160 = 3.0.
        info.put("pixelRatio", window.density);
        return info;
    }

    public static String getDevId() {
        return Settings.Secure.getString(AppActivity.that.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        Context context = AppActivity.that;
        // Without READ_PHONE_STATE the method returns "" instead of letting getDeviceId throw.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null device id becomes "", so callers always get a string.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Android 10 起普通应用无法读取设备号
            return "";
        }
    }

    public static String getOAID() {
        // The OAID SDK is initialised again on every call, just before the read.
        HeytapIDSDK.init(AppActivity.that);
        return HeytapIDSDK.getOAID(AppActivity.that);
    }
}
