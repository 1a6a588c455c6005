package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the engine's script bridge: there is no script engine, so the script is logged. */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
