package com.heytap.openid.sdk;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the device's OAID service (a device service, not rebuilt here): the id is derived
 * from ANDROID_ID, so it stays the same on one device.
 */
public class HeytapIDSDK {
    public static void init(Context context) {
        // Nothing to connect to here.
    }

    public static String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "";
        }
        // Unlike a device-wide OAID, ANDROID_ID differs per app signing key since Android 8, so
        // this id does too.
        return UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
