// Stand-in for the mediation host's loaded banner: the view the host places.
package com.tradplus.ads.base.adapter.banner;

import android.view.View;

import com.tradplus.ads.base.adapter.TPBaseAd;

public class TPBannerAdImpl extends TPBaseAd {
    private final View view;

    public TPBannerAdImpl(Object networkAd, View view) {
        this.view = view;
    }

    public View getRenderView() {
        return view;
    }
}
