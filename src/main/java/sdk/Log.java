/*
 * Wraps android.util.Log for debug, warning and error messages and for analytics-style events.
 * Events are written at info level under their own tag whether or not debug is on. Toasts need
 * setActivity first, because they are posted through that activity's UI thread.
 */
package sdk;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 日志与事件打点。d/w 只在 debug 打开时输出，e 总是输出；toast 打开时同时弹出 Toast。
 * SplashActivity sets both flags from its intent extras.
 */
public class Log {
    private static final String TAG = "SDKMgr";
    private static final String EVENT_TAG = "SDKMgr_Event";

    /**
     * While false, d and w produce neither a log line nor a toast.
     */
    public static boolean debug = false;
    public static boolean toast = false;

    private static Activity activity;

    public static void setActivity(Activity activity_) {
        activity = activity_;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null".
            android.util.Log.d(tag(tag), String.valueOf(msg));
            showToast(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            android.util.Log.w(tag(tag), String.valueOf(msg));
            showToast(msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag(tag), String.valueOf(msg));
        showToast(msg);
    }

    public static void onEvent(String eventId) {
        android.util.Log.i(EVENT_TAG, eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        // The params go as JSON after the id. For example, an err of "x" and a code of 3 give
        // Banner_onAdFailed {"err":"x","code":"3"}; key order follows the map.
        android.util.Log.i(EVENT_TAG, eventId + " " + JSON.toJSONString(params));
    }

    public static void onEvent(String eventId, String eventJsonString) {
        android.util.Log.i(EVENT_TAG, eventId + " " + eventJsonString);
    }

    private static String tag(String tag) {
        // A null tag falls back to SDKMgr.
        return tag == null ? TAG : tag;
    }

    private static void showToast(String msg) {
        if (toast && activity != null) {
            // Copies the field into a final local, so the posted runnable uses the activity that
            // was current at call time.
            final Activity a = activity;
            // 游戏线程也会打日志，Toast 只能在 UI 线程弹出
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(a, String.valueOf(msg), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
