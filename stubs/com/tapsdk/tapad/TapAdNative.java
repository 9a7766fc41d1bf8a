// Stand-in for the ad service's loader: serves ads from TapAdManager's inventory.
package com.tapsdk.tapad;

import android.app.Activity;

public class TapAdNative {
    public static final int ERROR_NOT_INITED = 1001, ERROR_NO_FILL = 1002;

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TapBannerAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(TapInterstitialAd ad);
    }

    private final Activity activity;
    private boolean disposed;

    TapAdNative(Activity activity) {
        this.activity = activity;
    }

    /**
     * This stub calls the listener before returning, on the caller's thread, using the in-memory
     * inventory; the real ad loader fetches ads over the network and answers later.
     */
    public void loadBannerAd(AdRequest request, BannerAdListener listener) {
        Object[] ad = TapAdManager.get().inventory.get(request.spaceId);
        if (disposed) return;
        if (TapAdSdk.getConfig() == null) listener.onError(ERROR_NOT_INITED, "sdk not initialised");
        else if (ad == null) listener.onError(ERROR_NO_FILL, "no ad for space " + request.spaceId);
        else listener.onBannerAdLoad(new TapBannerAd(activity, (String) ad[0], (Long) ad[1]));
    }

    public void loadInterstitialAd(AdRequest request, InterstitialAdListener listener) {
        Object[] ad = TapAdManager.get().inventory.get(request.spaceId);
        if (disposed) return;
        if (TapAdSdk.getConfig() == null) listener.onError(ERROR_NOT_INITED, "sdk not initialised");
        else if (ad == null) listener.onError(ERROR_NO_FILL, "no ad for space " + request.spaceId);
        else listener.onInterstitialAdLoad(new TapInterstitialAd((String) ad[0], (Long) ad[1]));
    }

    /** No listener is called after this. */
    public void dispose() {
        disposed = true;
    }
}
