// Stand-in for the ad service's entry: keeps the settings and asks the privacy hook what it may read.
package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

public class TapAdSdk {
    private static final String TAG = "TapAdSdk";
    private static TapAdConfig config;

    public static void init(Context context, TapAdConfig adConfig) {
        config = adConfig;
        TapAdCustomController c = adConfig.customController;
        Log.i(TAG, "init " + adConfig + "; location " + c.canUseLocation() + ", android_id " + c.canUseAndroidId()
                + ", imei " + c.canUseImei() + ", app list " + c.canUseAppInstallList() + ", wifi " + c.canUseWifiState()
                + ", storage " + c.canUseStorage() + ", oaid " + c.canUseDeviceOaid() + ", given oaid " + c.getOaid());
    }

    /** The settings of the last init, null before any. */
    public static TapAdConfig getConfig() {
        return config;
    }
}
