/*
 * Adapts a TapTap banner ad to the TradPlus banner adapter, for both a plain load and a
 * client-side (C2S) bidding round. loadCustomAd checks the server extras and has TapTapInitManager
 * initialize the SDK. request() then asks the SDK for a banner and wraps its view in a
 * TPBannerAdImpl. In bidding mode the load reports a price to the token listener and sets
 * isBiddingLoaded, and a later loadCustomAd call hands over the cached ad after a win notice.
 * Failures go through loadFailed, which routes them by isC2SBidding.
 */
package com.tradplus.ads.taptap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapBannerAd;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.base.adapter.banner.TPBannerAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.HashMap;
import java.util.Map;

public class TapTapBanner extends TPBannerAdapter {

    private static final String TAG = "TapTapBanner";
    private TapAdNative tapAdNative;
    private TapBannerAd mTapBannerAd;
    /**
     * Wrapper handed to the mediation layer; the interaction callbacks forward shows, clicks and
     * closes to it and check it for null, because it is only set once a banner view exists.
     */
    private TPBannerAdImpl mTpBannerAd;
    private String mName;


    /**
     * Set only by getC2SBidding and never cleared, so once bidding starts every later failure on
     * this instance goes to onC2STokenListener rather than mLoadAdapterListener.
     */
    private boolean isC2SBidding;
    private TPBaseAdapter.OnC2STokenListener onC2STokenListener;
    private String mPlacementId;

    /**
     * True after a bid with a positive price; lets the following load reuse the banner already
     * fetched instead of requesting another.
     */
    private boolean isBiddingLoaded;
    /**
     * Bid price read from the ad's media extra info; stays null unless a bid response carried
     * bid_price, which makes setBidEcpm do nothing.
     */
    private Long ecpmLevel;

    /**
     * Starts a bidding round: the same load path runs, but its outcome is reported through the
     * token listener instead of the load listener.
     */
    @Override
    public void getC2SBidding(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, TPBaseAdapter.OnC2STokenListener onC2STokenListener) {
        this.onC2STokenListener = onC2STokenListener;
        isC2SBidding = true;

        loadCustomAd(context, localExtras, serverExtras);
    }

    @Override
    public String getNetworkVersion() {
        return TapTapConstant.VERSION_CODE;
    }

    /**
     * Falls back to the TAPTAP constant when the server extras gave no name or an empty one.
     */
    @Override
    public String getNetworkName() {
        return TextUtils.isEmpty(mName) ? TapTapConstant.TAPTAP : mName;
    }

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // A plain load with no load listener has nowhere to report, so it stops; in bidding mode
        // the token listener is used instead.
        if(mLoadAdapterListener == null && !isC2SBidding){
            return;
        }

        // Missing or empty extras fail at once, before any SDK init is attempted.
        if (serverExtras == null || serverExtras.size() <= 0) {
            loadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."), "", "");
            return;
        }
        // placementId must be numeric, because request() passes it to Integer.parseInt; else the
        // load fails there.
        mPlacementId = serverExtras.get("placementId");
        mName = serverExtras.get(TapTapConstant.NAME);
        // Init is shared through TapTapInitManager; request runs from the success callback, so
        // mPlacementId and mName must already be set above.
        TapTapInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                request();
            }

            @Override
            public void onFailed(String error, String msg) {
                loadFailed(new TPError("Third-party network SDK failed to init"), error + "", msg);
            }
        });
    }

    private void request() {
        // Second phase of bidding: after a winning bid the mediation layer loads again, and the
        // cached mTpBannerAd is returned after the win notice with no new network request. Without
        // a load listener nothing is reported.
        if (isC2SBidding && isBiddingLoaded) {
            if (mLoadAdapterListener != null) {
                setBidEcpm();
                mLoadAdapterListener.loadAdapterLoaded(mTpBannerAd);
            }
            return;
        }

        // The SDK needs an Activity, taken from the global TradPlus instance rather than the
        // Context passed in; without one the load fails.
        Activity activity = GlobalTradPlus.getInstance().getActivity();
        if(activity == null){
            loadFailed(new TPError("Context is not Acvitiy context"), "","Context is not Acvitiy context");
            return;
        }

        tapAdNative = TapAdManager.get().createAdNative(activity);
        AdRequest adRequest;
        // A placement id such as "12345" parses to 12345; a null or non-numeric id throws
        // NumberFormatException here and fails the load before the SDK is called.
        try {
            adRequest = new AdRequest.Builder()
                    .withSpaceId(Integer.parseInt(mPlacementId))
                    .build();
        } catch (NumberFormatException e) {
            loadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."), "", "placementId is not a number");
            return;
        }

        tapAdNative.loadBannerAd(adRequest, new TapAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError , code :" +code+", message :"+message);
                loadFailed(new TPError("Third-party network failed to provide an ad."), code + "", message);

            }

            @Override
            public void onBannerAdLoad(final TapBannerAd ad) {
                if (ad == null) {
                    loadFailed(new TPError("Third-party network failed to provide an ad."), "", "onBannerAdLoad,but bannerAd == null");

                } else {
                    mTapBannerAd = ad;
                    // Only onAdValidShow reports an impression to the wrapper; onAdShow just logs.
                    ad.setBannerInteractionListener(new TapBannerAd.BannerInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow: ");
                        }

                        @Override
                        public void onAdValidShow() {
                            Log.i(TAG, "onAdValidShow: ");
                            if (mTpBannerAd != null) {
                                mTpBannerAd.adShown();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            Log.i(TAG, "onAdClick: ");
                            if (mTpBannerAd != null) {
                                mTpBannerAd.adClicked();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            Log.i(TAG, "onAdClose: ");
                            if (mTpBannerAd != null) {
                                mTpBannerAd.adClosed();
                            }
                        }
                    });
                    View bannerView = ad.getBannerView();
                    // An ad without a view cannot be shown, so it counts as a failed load.
                    if (bannerView == null) {
                        loadFailed(new TPError("Third-party network failed to provide an ad."), "", "onBannerAdLoad,but bannerView == null");

                    } else {
                        mTpBannerAd = new TPBannerAdImpl(null, bannerView);
                        if (isC2SBidding) {
                            if (onC2STokenListener != null) {
                                Map<String, Object> infoHashMap = ad.getMediaExtraInfo();
                                // bid_price is cast straight to Long; for example, a price of 150
                                // becomes ecpmLevel 150 and is reported as 150.0 under the ECPM
                                // key.
                                if (infoHashMap.containsKey("bid_price")) {
                                    ecpmLevel = (Long) infoHashMap.get("bid_price");
                                    Log.i(TAG, "bid price: " + ecpmLevel);

                                    // In test mode a zero or negative price is replaced by 2 so
                                    // the bid can still proceed; outside test mode a non-positive
                                    // price fails the bid.
                                    if (ecpmLevel <= 0 && TapTapInitManager.getInstance().isTestMode()) {
                                        ecpmLevel = 2L;
                                    }
                                    if (ecpmLevel <= 0) {
                                        onC2STokenListener.onC2SBiddingFailed("", "ecpmLevel is Empty");

                                    } else {
                                        isBiddingLoaded = true;
                                        Map<String, Object> ext = new HashMap<>();
                                        //add bid price info into map
                                        ext.put(TapTapConstant.ECPM, ecpmLevel.doubleValue());
                                        onC2STokenListener.onC2SBiddingResult(ext);
                                    }
                                } else {
                                    onC2STokenListener.onC2SBiddingFailed("", "not contains bid_price");
                                }
                            }
                        } else {
                            // The non-bidding path reports the loaded ad straight away.
                            if (mLoadAdapterListener != null) {
                                Log.i(TAG, "onBannerAdLoad: ");
                                mLoadAdapterListener.loadAdapterLoaded(mTpBannerAd);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void clean() {
        // The listener is cleared before dispose so no callback reaches the wrapper after cleanup;
        // nulling mTapBannerAd also makes a later setBidEcpm skip the win notice.
        if (mTapBannerAd != null) {
            Log.i(TAG, "clean: ");
            mTapBannerAd.setBannerInteractionListener(null);
            mTapBannerAd.dispose();
            mTapBannerAd = null;
        }
        if (tapAdNative != null) {
            tapAdNative.dispose();
        }
    }

    /**
     * Routes by mode: in bidding, only code and message reach the token listener and tpError is
     * dropped; otherwise code and message are copied onto tpError before it goes to the load
     * listener.
     */
    private void loadFailed(TPError tpError,  String code, String msg) {
        if(isC2SBidding){
            if(onC2STokenListener != null){
                onC2STokenListener.onC2SBiddingFailed(code, msg);
            }
        } else{
            if (tpError != null && null != mLoadAdapterListener) {
                tpError.setErrorCode(code);
                tpError.setErrorMessage(msg);
                mLoadAdapterListener.loadAdapterLoadFailed(tpError);
            }
        }
    }


    /**
     * Sends the win to the SDK with the bid price as both the expected cost and the highest losing
     * price; intValue truncates, so 150 stays 150. Nothing is sent if ecpmLevel is null or no ad
     * is held.
     */
    private void setBidEcpm() {
        if (ecpmLevel == null) return;
        try {
            Log.i(TAG, "TapBanner setBidEcpm: " + ecpmLevel);
            Map<String, Object> ext = new HashMap<>();
            //传入竞胜价格
            ext.put(TapTapConstant.EXPECT_COST_PRICE, ecpmLevel.intValue());
            //传入最大竞败价格
            ext.put(TapTapConstant.HIGHEST_LOSS_PRICE, ecpmLevel.intValue());
            if(mTapBannerAd != null) {
                mTapBannerAd.sendWinNotification(ext);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Tells the SDK this ad lost: winCurrency is passed through as the win price string, and the
     * loss reason and ADN id are fixed at 1 and 2.
     */
    @Override
    public void setLossNotifications(String adSourceId, String winCurrency, String loseReason) {
        try {
            // The value multiplied by 100 appears only in the log, so "1.5" logs 150; a
            // non-numeric string throws here and is caught below, so no loss notice is sent.
            Log.i(TAG, "setLossNotifications PriceCny : " + winCurrency + ", ecpm :" + (int)(Double.valueOf(winCurrency) * 100));
            Map<String, Object> ext = new HashMap<>();
            //竞胜方价格
            ext.put(TapTapConstant.WIN_PRICE, winCurrency);
            //竞败原因
            ext.put(TapTapConstant.LOSS_REASON, 1);
            ext.put(TapTapConstant.ADN_ID, 2);
            mTapBannerAd.sendLossNotification(ext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
