/*
 * Hosts the Cocos2d-x game and shares itself and an AdManager through static fields, so static
 * code elsewhere can reach the running activity. onCreate fills those fields, starts the toast
 * library and gives Log its activity. initSDK asks the game-center SDK for verified-identity info
 * and only logs or toasts the result. exitGame hands the exit to that SDK, which calls back to
 * close everything. Any static call that reads that must come after onCreate has run.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Process;

import com.hjq.toast.ToastUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.HashMap;

import sdk.AdManager;
import sdk.Log;

/**
 * 游戏主 Activity。SDKMgr reaches the running game through the static that and adManager.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "SDKMgr";

    /**
     * Null until onCreate runs. exitGame, DevUtils and AdManager's reward callback dereference it.
     */
    public static AppActivity that;
    public static AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        // The AdManager constructor starts the interstitial and reward-video loads, so those ads
        // begin loading as soon as the activity is created.
        adManager = new AdManager(this);
        ToastUtils.init(getApplication());
        // Log keeps this activity so it can post toasts onto the UI thread.
        Log.setActivity(this);
    }

    /**
     * 实名认证
     */
    public static void initSDK() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.d(TAG, "实名认证 onSuccess: " + resultMsg);
                Log.onEvent("Certification_onSuccess", new HashMap<String, String>(){{ put("msg", resultMsg); }});
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // A failure only shows the SDK's message and records an event. Nothing is retried.
                ToastUtils.show(resultMsg);
                Log.onEvent("Certification_onFailure", new HashMap<String, String>(){{ put("err", resultMsg); put("code", resultCode+""); }});
            }
        });
    }

    /**
     * 退出游戏，由游戏中心决定何时退出
     */
    public static void exitGame() {
        GameCenterSDK.getInstance().onExit(that, new GameExitCallback() {
            @Override
            public void exitGame() {
                // finishAffinity closes every activity in this task before the process is killed.
                that.finishAffinity();
                Process.killProcess(Process.myPid());
            }
        });
    }
}
