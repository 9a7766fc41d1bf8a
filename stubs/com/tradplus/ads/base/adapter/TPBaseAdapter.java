// Stand-in for the mediation host's adapter base: the listeners the host hands over and its load entry.
package com.tradplus.ads.base.adapter;

import android.content.Context;
import android.os.SystemClock;

import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public abstract class TPBaseAdapter {
    /** How long a loaded ad stays usable, a host setting. */
    public static final long CACHE_TIME_MS = 30 * 60 * 1000L;

    public interface LoadListener {
        void loadAdapterLoaded(TPBaseAd ad);

        void loadAdapterLoadFailed(TPError error);
    }

    public interface ShowListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoError(TPError error);
    }

    public interface OnC2STokenListener {
        void onC2SBiddingResult(Map<String, Object> result);

        void onC2SBiddingFailed(String code, String msg);
    }

    protected LoadListener mLoadAdapterListener;
    private Object networkObjectAd;
    private long loadTime;

    /** Host: hands over the load listener and starts a load. */
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, LoadListener listener) {
        mLoadAdapterListener = listener;
        loadTime = SystemClock.elapsedRealtime();
        loadCustomAd(context, localExtras, serverExtras);
    }

    public void setNetworkObjectAd(Object ad) {
        networkObjectAd = ad;
    }

    public Object getNetworkObjectAd() {
        return networkObjectAd;
    }

    public boolean isAdsTimeOut() {
        return SystemClock.elapsedRealtime() - loadTime > CACHE_TIME_MS;
    }

    public abstract void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void getC2SBidding(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, OnC2STokenListener listener);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public abstract void clean();

    public abstract void setLossNotifications(String adSourceId, String winPrice, String loseReason);
}
