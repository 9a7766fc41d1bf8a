// Stand-in for the ad service's interstitial: the ad's text and a close button in a plain dialog.
package com.tapsdk.tapad;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TapInterstitialAd {
    private static final String TAG = "TapInterstitialAd";

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdValidShow();

        void onAdClick();

        void onAdError();

        void onAdClose();
    }

    private final String text;
    private final Long bidPrice;
    private final List<Map<String, Object>> wins = new ArrayList<>(), losses = new ArrayList<>();
    private InterstitialAdInteractionListener listener;
    private Dialog dialog;
    private boolean disposed;

    TapInterstitialAd(String text, Long bidPrice) {
        this.text = text;
        this.bidPrice = bidPrice;
    }

    public void setInteractionListener(InterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (disposed) return;
        if (activity.isFinishing()) {
            if (live()) listener.onAdError();
            return;
        }
        final Dialog d = dialog = new Dialog(activity);
        d.setContentView(TapBannerAd.adView(activity, text, () -> {
            if (live()) listener.onAdClick();
        }, () -> {
            d.dismiss();
            if (live()) listener.onAdClose();
        }));
        d.show();
        if (live()) listener.onAdShow();
        if (live()) listener.onAdValidShow();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return TapBannerAd.extraInfo(bidPrice);
    }

    public void sendWinNotification(Map<String, Object> info) {
        wins.add(info);
        Log.i(TAG, "win " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        losses.add(info);
        Log.i(TAG, "loss " + info);
    }

    public List<Map<String, Object>> getWinNotifications() {
        return wins;
    }

    public List<Map<String, Object>> getLossNotifications() {
        return losses;
    }

    public void dispose() {
        disposed = true;
        if (dialog != null) dialog.dismiss();
    }

    private boolean live() {
        return !disposed && listener != null;
    }
}
