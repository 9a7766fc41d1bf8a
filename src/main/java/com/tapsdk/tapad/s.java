package com.tapsdk.tapad;

import android.text.TextUtils;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * Checks on an ad's data.
 */
public final class s {

    private s() {
    }

    /**
     * Whether the ad carries the app's name, version and developer for the bottom bar.
     */
    public static boolean a(AdInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.appName)
                && !TextUtils.isEmpty(info.appVersion)
                && !TextUtils.isEmpty(info.developerName);
    }
}
