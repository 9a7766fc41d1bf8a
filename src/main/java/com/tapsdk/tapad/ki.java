package com.tapsdk.tapad;

import android.content.res.Resources;

/**
 * Unit conversion.
 */
public final class ki {

    private ki() {
    }

    /**
     * dp to pixels with the display's density, rounded.
     */
    public static int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
