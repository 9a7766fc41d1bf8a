// Stand-in for the mediation host's interstitial adapter base and its show entry.
package com.tradplus.ads.base.adapter.interstitial;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPInterstitialAdapter extends TPBaseAdapter {
    protected ShowListener mShowListener;

    /** Host: hands over the show listener and shows the ad. */
    public void show(ShowListener listener) {
        mShowListener = listener;
        showAd();
    }

    public abstract void showAd();

    public abstract boolean isReady();
}
