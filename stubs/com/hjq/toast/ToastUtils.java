package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/** Stand-in for the toast library (not served here): a plain platform Toast. */
public class ToastUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        // The library switches to the main thread itself, but this calls Toast directly, so it
        // must be called from a thread with a Looper.
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
