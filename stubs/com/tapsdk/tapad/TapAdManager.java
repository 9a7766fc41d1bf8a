// Stand-in for the ad service's manager: makes loaders and holds the in-memory ad inventory.
package com.tapsdk.tapad;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class TapAdManager {
    private static final TapAdManager INSTANCE = new TapAdManager();
    /** Space id → {ad text, bid price or null}. */
    final Map<Integer, Object[]> inventory = new HashMap<>();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Activity activity) {
        return new TapAdNative(activity);
    }

    /** Host: stocks an ad for the space, with its bid price or none. */
    public void putAd(int spaceId, String text, Long bidPrice) {
        inventory.put(spaceId, new Object[]{text, bidPrice});
    }
}
