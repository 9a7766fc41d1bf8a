/*
 * Keeps one random UUID string as a lasting identifier in the private preferences file "b7". init
 * must run before getGuid. Only a call that finds prefs unset opens the file. getGuid reads
 * "GUID", creates and stores a new UUID when it is empty, and on any exception logs it and returns
 * whatever guid held.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.UUID;

public enum GuidStore {

    INSTANCE;

    public SharedPreferences prefs;

    public final void init(Context context) {
        synchronized (GuidStore.class) {
            if (prefs != null) {
                return;
            }
            prefs = context.getApplicationContext().getSharedPreferences("b7", Context.MODE_PRIVATE);
        }
    }

    // synchronized, so concurrent first callers all get the one id that is stored.
    public final synchronized String getGuid() {
        String guid = "";
        try {
            guid = prefs.getString("GUID", "");
            if (TextUtils.isEmpty(guid)) {
                guid = UUID.randomUUID().toString();
                if (prefs != null) {
                    // apply writes to disk asynchronously, but the in-memory preferences update at
                    // once, so later calls in this process read the same id.
                    prefs.edit()
                            .putString("GUID", guid)
                            .apply();
                }
            }
        } catch (Exception e) {
            TapADLogger.e(e.getMessage(), e);
        }
        return guid;
    }

}
