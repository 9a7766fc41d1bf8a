// Stand-in for the mediation host's loaded ad: passes shown, clicked and closed on to the host.
package com.tradplus.ads.base.adapter;

public abstract class TPBaseAd {
    private TPBaseAdapter.ShowListener showListener;

    /** Host: where this ad's events go. */
    public void setShowListener(TPBaseAdapter.ShowListener showListener) {
        this.showListener = showListener;
    }

    public void adShown() {
        if (showListener != null) showListener.onAdShown();
    }

    public void adClicked() {
        if (showListener != null) showListener.onAdClicked();
    }

    public void adClosed() {
        if (showListener != null) showListener.onAdClosed();
    }
}
