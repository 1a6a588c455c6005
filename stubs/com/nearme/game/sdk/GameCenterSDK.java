package com.nearme.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

/**
 * Stand-in for the game center's SDK (a sign-in service, not rebuilt here): the account counts as
 * verified and adult, and exit goes straight to the game's callback.
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject: leisure page requested");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        // onFailure is never called here, while the real service reports failures through it.
        callback.onSuccess("{\"verified\":true,\"adult\":true}");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i(TAG, "onExit: " + activity.getClass().getName());
        callback.exitGame();
    }
}
