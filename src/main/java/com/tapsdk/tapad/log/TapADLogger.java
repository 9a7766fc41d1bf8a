package com.tapsdk.tapad.log;

import android.util.Log;

/**
 * The ad SDK's logger.
 */
public final class TapADLogger {

    private static final String TAG = "TapAD";

    private TapADLogger() {
    }

    /**
     * Logs an error with its throwable; a null message is logged as "null".
     */
    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
