/*
 * Exercises the TapTap banner and interstitial adapters and their shared init manager under
 * Robolectric, with the test class itself as every load, show, bid and init listener. Each
 * callback appends a short token to log. expect(...) compares the whole list with one string and
 * then clears it, so each check sees only what happened since the last. Ads come from TapAdManager
 * for the spaces registered in setUp. The init manager is a singleton that reset() wipes between
 * tests, and within a test when a fresh config is needed.
 */
package com.tradplus.ads.taptap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.TapInterstitialAd;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAd;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.base.util.TestDeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TapTapAdapterTest implements TPBaseAdapter.LoadListener, TPBaseAdapter.ShowListener,
        TPBaseAdapter.OnC2STokenListener, TPInitMediation.InitCallback {
    /**
     * Tokens in order of arrival; log.toString() gives the "[a, b]" form that expect(...) matches.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Local extras passed to every call; tests add privacy and id keys to it.
     */
    private final Map<String, Object> local = new HashMap<>();
    private Activity act;
    /**
     * The last ad handed to loadAdapterLoaded, so a test can reach its render view or attach a
     * show listener.
     */
    private TPBaseAd loaded;

    @Before
    public void setUp() throws Exception {
        reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapters read the current activity from GlobalTradPlus; some tests set it to null to
        // reach the "not Acvitiy context" and video-error paths.
        GlobalTradPlus.getInstance().setActivity(act);
        // Test-device mode is off by default; b1 turns it on, and the config then shows debug
        // true.
        TestDeviceUtil.getInstance().setNeedTestDevice(false);
        // Spaces 7, 8 and 9 carry null, 150 and 0 as the value bidding reads as price. Space 8
        // bids ecpm 150.0, and space 9 fails with an empty ecpm level outside test mode.
        TapAdManager.get().putAd(7, "Banner", null);
        TapAdManager.get().putAd(8, "Bid", 150L);
        TapAdManager.get().putAd(9, "Zero", 0L);
    }

    private static void reset() throws Exception {
        // sInstance is the static holder of the init manager; setting it to null makes the next
        // getInstance() start over, so config from an earlier test or round cannot leak in.
        Field f = TapTapInitManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static Map<String, String> srv(String appId, String space) {
        // Map.of is immutable, so it is copied into a HashMap that tests can put into and remove
        // from; placementId picks the ad space.
        return new HashMap<>(Map.of("appId", appId, "AppKey", "k", "appName", "n", "channelName", "c", "placementId", space));
    }

    private TapAdConfig init(String appId) {
        // Always uses space 7 and reports to this test; the returned config is whatever the SDK
        // holds after the call.
        TapTapInitManager.getInstance().initSDK(act, local, srv(appId, "7"), this);
        return TapAdSdk.getConfig();
    }

    private void expect(String s) {
        assertEquals(s, log.toString());
        log.clear();
    }

    private static String yes(TapAdCustomController c) {
        // One digit per privacy switch, in the order of the keys array in b2PrivacySwitches, so
        // "1111111" means all are allowed.
        boolean[] b = {c.canUseLocation(), c.canUseAndroidId(), c.canUseImei(), c.canUseAppInstallList(),
                c.canUseWifiState(), c.canUseStorage(), c.canUseDeviceOaid()};
        StringBuilder s = new StringBuilder();
        for (boolean x : b) s.append(x ? 1 : 0);
        return s.toString();
    }

    @Test
    public void b1InitConfiguresSdkOncePerKey() {
        TestDeviceUtil.getInstance().setNeedTestDevice(true);
        // The client id is set locally (L) and on the server side (S) and the config takes S;
        // shakable false shows as shakeEnabled false, and with no personalization keys data stays
        // null.
        local.putAll(Map.of("tap_clientId", "L", "oaid", "O", "shakable", false));
        Map<String, String> s = srv("1", "7");
        s.put("tapClientId", "S");
        TapTapInitManager.getInstance().initSDK(act, local, s, this);
        TapAdConfig c = TapAdSdk.getConfig();
        assertEquals("1 n k c tradplus S true false null O", c.mediaId + " " + c.mediaName + " " + c.mediaKey + " "
                + c.gameChannel + " " + c.aggregationChannel + " " + c.tapClientId + " " + c.debug + " "
                + c.shakeEnabled + " " + c.data + " " + c.customController.getOaid());
        // A second init with the same app id hands back the very same config object, yet both
        // calls end in onSuccess.
        assertSame(c, init("1"));
        expect("[ok, ok]");
    }

    @Test
    public void initRules() throws Exception {
        // Removing any one of these four keys fails init with an empty code and the same message.
        for (String k : new String[]{"appId", "AppKey", "appName", "channelName"}) {
            Map<String, String> s = srv("2", "7");
            s.remove(k);
            TapTapInitManager.getInstance().initSDK(act, local, s, this);
        }
        expect("[initFailed  available Params is null, initFailed  available Params is null, "
                + "initFailed  available Params is null, initFailed  available Params is null]");
        // With no server tapClientId the local L is used and tap_oaid T wins over oaid O.
        // open_personalized true gives personal_ads_type 1, and the strict-mode entry appears
        // while enable_oaid_mode is absent.
        local.putAll(Map.of("tap_clientId", "L", "tap_oaid", "T", "oaid", "O", "open_personalized", true));
        TapAdConfig c = init("2");
        assertEquals("L T", c.tapClientId + " " + c.customController.getOaid());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"},{\"name\":\"enable_oaid_strict_mode\",\"value\":1}]", c.data);
        reset();
        // reset() made the next init build a new config. An empty tap_oaid now yields a null OAID
        // although oaid O is still in local, and enable_oaid_mode false drops the strict-mode
        // entry.
        local.putAll(Map.of("tap_oaid", "", "open_personalized", false, "enable_oaid_mode", false));
        c = init("3");
        assertNull(c.customController.getOaid());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", c.data);
        // Only the two successful inits remain, since the earlier expect cleared the failures.
        expect("[ok, ok]");
    }

    @Test
    public void callerArrivingDuringInitWaitsForIt() {
        TapTapInitManager m = TapTapInitManager.getInstance();
        // This controller starts a second init with the same app id from inside canUseLocation;
        // because both oks are logged before init("4") returns, the nested call runs during the
        // first init and is still answered.
        m.setTTCustomController(new TapAdCustomController() {
            @Override
            public boolean canUseLocation() {
                init("4");
                return true;
            }
        });
        init("4");
        expect("[ok, ok]");
    }

    @Test
    public void b2PrivacySwitches() throws Exception {
        String[] keys = {"location", "android_id", "imei", "app_install_list", "wifi_state", "storage", "device_oaid"};
        for (int i = 0; i < keys.length; i++) {
            reset();
            local.clear();
            // Only the key for round i is false, so digit i alone drops to 0; the reset and a new
            // app id each round keep the previous round's config out.
            local.put(keys[i], false);
            assertEquals("1111111".substring(0, i) + 0 + "1111111".substring(i + 1), yes(init("5" + i).customController));
        }
        reset();
        // local still holds device_oaid false from the last round, but privacy_useragree false
        // turns every switch off.
        local.put("privacy_useragree", false);
        assertEquals("0000000", yes(init("6").customController));
    }

    @Test
    public void b3BannerLoadShowClickCloseClean() {
        TapTapBanner b = new TapTapBanner();
        b.loadAd(act, local, srv("7", "7"), this);
        loaded.setShowListener(this);
        View v = ((TPBannerAdImpl) loaded).getRenderView();
        act.setContentView(v);
        v.performClick();
        ((ViewGroup) v).getChildAt(1).performClick();
        expect("[loaded, shown, clicked, closed]");
        // After clean(), clicks on the same view report nothing.
        b.clean();
        v.performClick();
        expect("[]");
    }

    @Test
    public void loadErrorPaths() {
        for (TPBaseAdapter a : new TPBaseAdapter[]{new TapTapBanner(), new TapTapInterstitial()}) {
            // Restored each round because the last load of the round clears the activity.
            GlobalTradPlus.getInstance().setActivity(act);
            // An empty server map fails with an empty code and an empty message.
            a.loadAd(act, local, new HashMap<>(), this);
            Map<String, String> s = srv("10", "7");
            s.remove("appName");
            // A missing appName fails through init, with init's message.
            a.loadAd(act, local, s, this);
            a.loadAd(act, local, srv("10", "99"), this);
            a.loadAd(act, local, srv("10", "x7"), this);
            GlobalTradPlus.getInstance().setActivity(null);
            a.loadAd(act, local, srv("10", "7"), this);
        }
        String one = "failed  , failed  available Params is null, failed 1002 no ad for space 99, "
                + "failed  placementId is not a number, failed  Context is not Acvitiy context";
        expect("[" + one + ", " + one + "]");
    }

    @Test
    public void b4BannerBidHandsOverAdWithWin() {
        TapTapBanner b = new TapTapBanner();
        // Bidding, then loading, the same space: the bid reports ecpm 150.0, and the load delivers
        // an ad that has already received its win notification.
        b.getC2SBidding(act, local, srv("11", "8"), this);
        b.loadAd(act, local, srv("11", "8"), this);
        expect("[bid {ecpm=150.0}, loaded]");
        // The banner's render view carries the TapBannerAd as its tag.
        TapBannerAd ad = (TapBannerAd) ((TPBannerAdImpl) loaded).getRenderView().getTag();
        assertEquals(List.of(Map.of("expect_cost_price", 150, "highest_loss_price", 150)), ad.getWinNotifications());
        // The second argument becomes win_price as a string, while lose_reason and adn_id come out
        // as 1 and 2 here.
        b.setLossNotifications("", "1.5", "");
        assertEquals(List.of(Map.of("win_price", "1.5", "lose_reason", 1, "adn_id", 2)), ad.getLossNotifications());
    }

    @Test
    public void bidRules() {
        TapAdManager.get().putAd(10, "None", null);
        String[] spaces = {"9", "10", "99", "9"};
        for (TPBaseAdapter a : new TPBaseAdapter[]{new TapTapBanner(), new TapTapInterstitial()}) {
            for (int j = 0; j < 4; j++) {
                // Test mode is on only in the last round, where space 9 bids ecpm 2.0 instead of
                // failing as it did in round one.
                TapTapInitManager.getInstance().setTestMode(j == 3);
                a.getC2SBidding(act, local, srv("12", spaces[j]), this);
            }
        }
        String one = "bidFailed  ecpmLevel is Empty, bidFailed  not contains bid_price, "
                + "bidFailed 1002 no ad for space 99, bid {ecpm=2.0}";
        expect("[" + one + ", " + one + "]");
    }

    @Test
    public void b5InterstitialLoadShowAndErrors() {
        TapTapInterstitial i = new TapTapInterstitial();
        // Showing before any load fails with videoError, the first token expected.
        i.show(this);
        i.loadAd(act, local, srv("13", "7"), this);
        assertTrue(i.getNetworkObjectAd() instanceof TapInterstitialAd);
        assertTrue(i.isReady());
        i.show(this);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the ad panel: clicking the panel reports clicked, and
        // clicking its child 1 closes the dialog.
        ViewGroup p = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        p.performClick();
        p.getChildAt(1).performClick();
        assertFalse(d.isShowing());
        // A show after the activity finishes, or with no current activity, reports videoError.
        act.finish();
        i.show(this);
        GlobalTradPlus.getInstance().setActivity(null);
        i.show(this);
        expect("[videoError, loaded, shown, clicked, closed, videoError, videoError]");
        // After the main looper advances 31 minutes, the loaded ad no longer counts as ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertFalse(i.isReady());
    }

    @Test
    public void b6InterstitialBidWinSentAtShow() {
        TapTapInterstitial i = new TapTapInterstitial();
        i.getC2SBidding(act, local, srv("14", "8"), this);
        i.loadAd(act, local, srv("14", "8"), this);
        TapInterstitialAd ad = (TapInterstitialAd) i.getNetworkObjectAd();
        // Unlike the banner, the interstitial sends no win notification at load; it sends it when
        // shown.
        assertTrue(ad.getWinNotifications().isEmpty());
        i.show(this);
        expect("[bid {ecpm=150.0}, loaded, shown]");
        assertEquals(List.of(Map.of("expect_cost_price", 150, "highest_loss_price", 150)), ad.getWinNotifications());
        i.setLossNotifications("", "1.5", "");
        assertEquals(List.of(Map.of("win_price", "1.5", "lose_reason", 1, "adn_id", 2)), ad.getLossNotifications());
    }

    @Test
    public void b7Names() {
        TapTapBanner b = new TapTapBanner();
        TapTapInterstitial i = new TapTapInterstitial();
        TapTapInitManager m = TapTapInitManager.getInstance();
        assertEquals("TapTap TapTap TapTap", b.getNetworkName() + " " + i.getNetworkName() + " " + m.getNetworkVersionName());
        Map<String, String> s = srv("15", "7");
        // A name key in the server params renames all three, the init manager included, since it
        // is the one shared instance.
        s.put("name", "Net");
        b.loadAd(act, local, s, this);
        i.loadAd(act, local, s, this);
        assertEquals("Net Net Net", b.getNetworkName() + " " + i.getNetworkName() + " " + m.getNetworkVersionName());
        assertEquals("4.1.3.2 4.1.3.2 4.1.3.2", b.getNetworkVersion() + " " + i.getNetworkVersion() + " " + m.getNetworkVersionCode());
    }

    @Override
    public void loadAdapterLoaded(TPBaseAd ad) {
        loaded = ad;
        log.add("loaded");
    }

    @Override
    public void loadAdapterLoadFailed(TPError e) {
        // Code and message are joined by single spaces, so empty values show as "failed  " with
        // two spaces.
        log.add("failed " + e.getErrorCode() + " " + e.getErrorMessage());
    }

    @Override
    public void onAdShown() {
        log.add("shown");
    }

    @Override
    public void onAdClicked() {
        log.add("clicked");
    }

    @Override
    public void onAdClosed() {
        log.add("closed");
    }

    @Override
    public void onAdVideoError(TPError e) {
        log.add("videoError");
    }

    @Override
    public void onC2SBiddingResult(Map<String, Object> m) {
        log.add("bid " + m);
    }

    @Override
    public void onC2SBiddingFailed(String c, String m) {
        log.add("bidFailed " + c + " " + m);
    }

    @Override
    public void onSuccess() {
        log.add("ok");
    }

    @Override
    public void onFailed(String c, String m) {
        log.add("initFailed " + c + " " + m);
    }
}
