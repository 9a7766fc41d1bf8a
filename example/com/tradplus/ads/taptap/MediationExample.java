/*
 * Acts as the mediation host for the TapTap adapters. It registers three ads with TapAdManager and
 * inits the SDK. It then loads, places and clicks a banner, runs a C2S bid followed by a load on a
 * second banner, and loads, shows and clicks an interstitial. Host receives every adapter callback
 * and prints it under its slot name, and its ad field is how a loaded ad travels back to this
 * test. Each adapter is cleaned at the end.
 */
package com.tradplus.ads.taptap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.TapInterstitialAd;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAd;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.base.common.TPError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the mediation host: inits the network, loads and places a banner, runs a C2S bid, shows an
 * interstitial, and prints every callback the host hears from the adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    /** The host's listener for one ad slot. */
    static class Host implements TPBaseAdapter.LoadListener, TPBaseAdapter.ShowListener,
            TPBaseAdapter.OnC2STokenListener, TPInitMediation.InitCallback {
        final String slot;
        /**
         * Assigned only in loadAdapterLoaded, so it stays null after a failed load or before the
         * adapter calls back.
         */
        TPBaseAd ad;

        Host(String slot) {
            this.slot = slot;
        }

        void print(String s) {
            System.out.println(slot + ": " + s);
        }

        public void onSuccess() { print("init success"); }
        public void onFailed(String code, String msg) { print("init failed " + code + " " + msg); }
        public void loadAdapterLoaded(TPBaseAd loaded) { ad = loaded; print("loaded"); }
        public void loadAdapterLoadFailed(TPError e) { print("load failed " + e); }
        public void onC2SBiddingResult(Map<String, Object> r) { print("bid result " + r); }
        public void onC2SBiddingFailed(String code, String msg) { print("bid failed " + code + " " + msg); }
        public void onAdShown() { print("shown"); }
        public void onAdClicked() { print("clicked"); }
        public void onAdClosed() { print("closed"); }
        public void onAdVideoError(TPError e) { print("show error " + e); }
    }

    /**
     * Copied into a HashMap because Map.of returns an immutable map, and the copy can be changed
     * by whoever receives it.
     */
    private static Map<String, String> server(String placementId) {
        return new HashMap<>(Map.of("appId", "10001", "AppKey", "demo-key", "appName", "Demo Game",
                "channelName", "demo", "placementId", placementId));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalTradPlus.getInstance().setActivity(activity);
        // Ids 101, 102 and 201 match the placementId each section below passes through server();
        // 102 is the only one given a non-null third value.
        TapAdManager.get().putAd(101, "Star Quest: play free today", null);
        TapAdManager.get().putAd(102, "Star Quest: new season", 150L);
        TapAdManager.get().putAd(201, "Star Quest: full screen", null);
        Map<String, Object> local = new HashMap<>(Map.of(TapTapConstant.PRIVACY_USERAGREE, true));

        TapTapInitManager.getInstance().initSDK(activity, local, server("101"), new Host("init"));

        Host banner = new Host("banner");
        TapTapBanner bannerAdapter = new TapTapBanner();
        bannerAdapter.loadAd(activity, local, server("101"), banner);
        // Relies on loadAd having reported loaded before returning, since banner.ad is set nowhere
        // else.
        banner.ad.setShowListener(banner);
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        View bannerView = ((TPBannerAdImpl) banner.ad).getRenderView();
        root.addView(bannerView);
        // The show listener is set before the view is attached and clicked, so a shown or clicked
        // callback has somewhere to go.
        bannerView.performClick();

        Host bid = new Host("bid banner");
        TapTapBanner bidAdapter = new TapTapBanner();
        // The bid is requested before loadAd on the same adapter and placement, and its result
        // reaches the same Host.
        bidAdapter.getC2SBidding(activity, local, server("102"), bid);
        bidAdapter.loadAd(activity, local, server("102"), bid);
        // The render view's tag holds the TapBannerAd, whose recorded win notifications are then
        // printed.
        TapBannerAd bidAd = (TapBannerAd) ((TPBannerAdImpl) bid.ad).getRenderView().getTag();
        bid.print("win notifications " + bidAd.getWinNotifications());

        Host full = new Host("interstitial");
        TapTapInterstitial fullAdapter = new TapTapInterstitial();
        fullAdapter.loadAd(activity, local, server("201"), full);
        full.print("ready " + fullAdapter.isReady());
        fullAdapter.show(full);
        // The interstitial shows as a dialog. The panel is the first child of the dialog's content
        // frame, and the second click goes to the panel's child at index 1.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup panel = (ViewGroup) content.getChildAt(0);
        panel.performClick();
        panel.getChildAt(1).performClick();
        fullAdapter.setLossNotifications("", "1.5", "");
        full.print("loss notifications " + ((TapInterstitialAd) fullAdapter.getNetworkObjectAd()).getLossNotifications());

        bannerAdapter.clean();
        bidAdapter.clean();
        fullAdapter.clean();
    }
}
