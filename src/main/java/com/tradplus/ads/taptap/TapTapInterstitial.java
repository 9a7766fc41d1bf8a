/*
 * Loads and shows TapTap interstitial ads for TradPlus mediation, either as a plain load or as a
 * client-side bid. loadCustomAd reads the placement id and name from the server extras,
 * initialises the SDK through TapTapInitManager, then request() builds an AdRequest and loads
 * through a TapAdNative. getC2SBidding routes the same path to a token listener, which gets the
 * ad's bid price. A later load then returns the held ad without fetching again. showAd sends a win
 * notification carrying the bid price, attaches the interaction listener that forwards show,
 * click, error and close events, and shows the ad on the current activity.
 */
package com.tradplus.ads.taptap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapInterstitialAd;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.HashMap;
import java.util.Map;

public class TapTapInterstitial extends TPInterstitialAdapter {
    private static final String TAG = "TapTapInterstitial";
    private String mPlacementId;
    private TapInterstitialAd mTapInterstitialAd;
    private TapAdNative tapAdNative;
    private String mName;

    /**
     * Set only by getC2SBidding. It sends failures and load results to onC2STokenListener instead
     * of mLoadAdapterListener.
     */
    private boolean isC2SBidding;
    /**
     * Bid price read from the loaded ad's media extra info. It stays null outside bidding, so
     * setBidEcpm then sends nothing.
     */
    private Long ecpmLevel;
    private TPBaseAdapter.OnC2STokenListener onC2STokenListener;
    /**
     * Becomes true once a positive bid has been reported, so the next request() hands back the
     * held ad instead of loading again.
     */
    private boolean isBiddingLoaded;

    public TapTapInterstitial() {
    }

    /**
     * In bidding mode tpError is ignored and only code and message reach the token listener.
     * Otherwise the failure is dropped unless both tpError and the load listener are non-null.
     */
    private void loadFailed(TPError tpError, String code, String message) {
        if (isC2SBidding) {
            if (onC2STokenListener != null) {
                onC2STokenListener.onC2SBiddingFailed(code, message);
            }
        } else {
            if (tpError != null && mLoadAdapterListener != null) {
                tpError.setErrorCode(code);
                tpError.setErrorMessage(message);
                mLoadAdapterListener.loadAdapterLoadFailed(tpError);
            }
        }
    }


    @Override
    public String getNetworkName() {
        // A non-empty name from the server extras overrides the default network name.
        return TextUtils.isEmpty(mName)?TapTapConstant.TAPTAP:mName;
    }

    @Override
    public String getNetworkVersion() {
        return TapTapConstant.VERSION_CODE;
    }

    @Override
    public void clean() {
        if (mTapInterstitialAd != null) {
            // The listener is detached before dispose so no show event reaches mShowListener after
            // cleanup.
            mTapInterstitialAd.setInteractionListener(null);
            mTapInterstitialAd.dispose();
            mTapInterstitialAd = null;
        }

        if (tapAdNative!=null){
            tapAdNative.dispose();
        }

    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // With no load listener and no bidding there is nowhere to report a result, so nothing is
        // loaded.
        if (mLoadAdapterListener == null && !isC2SBidding) {
            return;
        }

        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            mName = serverExtras.get(TapTapConstant.NAME);
            // request() runs only after SDK init succeeds; an init failure is reported with its
            // code turned into a string.
            TapTapInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    request();
                }

                @Override
                public void onFailed(String code, String msg) {
                    loadFailed(new TPError("Third-party network SDK failed to init"), "" + code, msg);
                }
            });
        } else {
            // Null or empty server extras count as a configuration error with blank code and
            // message.
            loadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."), "", "");
        }
    }

    @Override
    public boolean isReady() {
        // Readiness rests only on the base class timeout check; showAd reports an error itself
        // when no ad is held.
        return !isAdsTimeOut();
    }

    @Override
    public void getC2SBidding(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, TPBaseAdapter.OnC2STokenListener listener) {
        // The listener and flag are set before loadCustomAd so its early return and every later
        // callback take the bidding path.
        onC2STokenListener = listener;
        isC2SBidding = true;
        loadCustomAd(context, localExtras, serverExtras);
    }


    private void request() {
        // Second phase of a bid: the ad fetched during bidding is handed to the load listener
        // without a new network request.
        if (isC2SBidding && isBiddingLoaded) {
            if (mLoadAdapterListener != null) {
                setNetworkObjectAd(mTapInterstitialAd);
                mLoadAdapterListener.loadAdapterLoaded(null);
            }
            return;
        }

        // The ad native is created from the activity held by GlobalTradPlus, not from the context
        // passed to loadCustomAd.
        final Activity activity = GlobalTradPlus.getInstance().getActivity();
        if (null == activity) {
            loadFailed(new TPError("Context is not Acvitiy context"), "", "Context is not Acvitiy context");
            return;
        }

        // placementId must parse as an int space id for the request built below; else the load
        // fails.
        tapAdNative = TapAdManager.get().createAdNative(activity);

        //请求广告
        AdRequest request;
        // Integer.parseInt also throws NumberFormatException for a null placementId, so a missing
        // id fails here too.
        try {
            request = new AdRequest.Builder()
                    .withSpaceId(Integer.parseInt(mPlacementId))
                    .build();
        } catch (NumberFormatException e) {
            loadFailed(new TPError("Native Network or Custom Event adapter was configured incorrectly."), "", "placementId is not a number");
            return;
        }

        // 获取广告(AdManager)
        tapAdNative.loadInterstitialAd(request, new TapAdNative.InterstitialAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError, code :" + code + ", message :" + message);
                loadFailed(new TPError("Third-party network failed to provide an ad."), code + "", message);
            }

            @Override
            public void onInterstitialAdLoad(TapInterstitialAd interstitialAd) {
                // A null ad is reported as a network failure, not treated as a successful load.
                if (interstitialAd == null) {
                    loadFailed(new TPError("Third-party network failed to provide an ad."), "", "onInterstitialAdLoad,but tapInterstitialAd == null");
                    return;
                }
                Log.i(TAG, "onInterstitialAdLoad: 获取广告素材成功");
                mTapInterstitialAd = interstitialAd;
                if (isC2SBidding) {
                    if (null != onC2STokenListener) {
                        Map<String, Object> adTapInfo = interstitialAd.getMediaExtraInfo();
                        // bid_price is cast to Long. In test mode a price of 0 becomes 2, so the
                        // bid reports 2.0; outside test mode a price of 0 fails the bid.
                        if (adTapInfo.containsKey("bid_price")) {
                            ecpmLevel = (Long) adTapInfo.get("bid_price");
                            Log.i(TAG, "bid price: " + ecpmLevel);
                            if (ecpmLevel <= 0 && TapTapInitManager.getInstance().isTestMode()){
                                ecpmLevel = 2L;
                            }
                            if (ecpmLevel <= 0) {
                                onC2STokenListener.onC2SBiddingFailed("", "ecpmLevel is Empty");
                            } else {
                                isBiddingLoaded = true;
                                Map<String, Object> map = new HashMap<>();
                                // The price goes out as a double, so a bid_price of 150 is
                                // reported as 150.0.
                                map.put(TapTapConstant.ECPM, ecpmLevel.doubleValue());
                                onC2STokenListener.onC2SBiddingResult(map);
                            }
                        } else {
                            onC2STokenListener.onC2SBiddingFailed("", "not contains bid_price");
                        }
                    }
                } else {
                    // Outside bidding the ad is handed over as soon as it loads.
                    if (mLoadAdapterListener != null) {
                        setNetworkObjectAd(interstitialAd);
                        mLoadAdapterListener.loadAdapterLoaded(null);
                    }
                }
            }
        });
    }


    @Override
    public void showAd() {
        if (mTapInterstitialAd == null){
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Didn't find valid adv.Show Failed"));
            }
            return;
        }
        final Activity activity = GlobalTradPlus.getInstance().getActivity();
        if (null == activity) {
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Context is not Acvitiy context"));
            }
            return;
        }
        Log.i(TAG, "showAd: ");
        // The win notification goes out on show, before the listener is attached and show is
        // called.
        setBidEcpm();
        mTapInterstitialAd.setInteractionListener(mInteractionListener);
        mTapInterstitialAd.show(activity);
    }

    @Override
    public void setLossNotifications(String token, String ecpm, String adapterName) {
        try {
            // The ×100 value is only logged: "1.5" logs 150, while WIN_PRICE receives the raw
            // string. The Throwable catch also covers a non-numeric ecpm or no loaded ad.
            Log.i(TAG, "setLossNotifications PriceCny : " + ecpm + ", ecpm :" + (int) (Double.valueOf(ecpm) * 100));
            HashMap<String, Object> loseInfo = new HashMap<>();
            loseInfo.put(TapTapConstant.WIN_PRICE,ecpm);
            loseInfo.put(TapTapConstant.LOSS_REASON, 1);
            loseInfo.put(TapTapConstant.ADN_ID,2);
            mTapInterstitialAd.sendLossNotification(loseInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setBidEcpm() {
        if (ecpmLevel != null) {
            try {
                Log.i(TAG, "TapInterstitialAd setBidEcpm: " + ecpmLevel);
                HashMap<String, Object> map = new HashMap<>();
                // Expected cost and highest loss price both get the integer part of ecpmLevel, so
                // a bid of 150 sends 150 for each.
                map.put(TapTapConstant.EXPECT_COST_PRICE, ecpmLevel.intValue());
                map.put(TapTapConstant.HIGHEST_LOSS_PRICE, ecpmLevel.intValue());
                if (mTapInterstitialAd != null) {
                    mTapInterstitialAd.sendWinNotification(map);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 广告交互事件
     */
    private final TapInterstitialAd.InterstitialAdInteractionListener mInteractionListener = new TapInterstitialAd.InterstitialAdInteractionListener() {
        //广告展示出来
        @Override
        public void onAdShow() {
            // Only logged; the show listener hears about the impression on onAdValidShow.
            Log.i(TAG, "onShow");
        }

        //广告有效展示
        @Override
        public void onAdValidShow() {
            Log.i(TAG, "onAdValidShow: ");
            if (mShowListener != null) {
                mShowListener.onAdShown();
            }
        }

        //广告有效点击
        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick: ");
            if (mShowListener != null) {
                mShowListener.onAdClicked();
            }
        }

        //广告错误
        @Override
        public void onAdError() {
            // An error during display is reported to the show listener as a video error.
            Log.i(TAG, "onAdError");
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Didn't find valid adv.Show Failed"));
            }
        }

        //广告真实被关闭
        @Override
        public void onAdClose() {
            Log.i(TAG, "onAdClose");
            if (mShowListener != null) {
                mShowListener.onAdClosed();
            }
        }
    };

}
