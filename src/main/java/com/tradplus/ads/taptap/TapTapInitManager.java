/*
 * Initializes the TapTap ad SDK per app id and key for every adapter that asks. initSDK reads app
 * credentials from server extras and returns early when the inherited isInited or hasInit checks
 * say so for that key. Otherwise it builds a TapAdConfig from server and local extras, calls
 * TapAdSdk.init and reports success for the key through sendResult. The custom controller and test
 * mode live on the singleton and outlive single loads.
 */
package com.tradplus.ads.taptap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdSdk;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.util.TestDeviceUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TapTapInitManager extends TPInitMediation {

    private static final String TAG = "TapTap";

    private long mAppId;
    private String mAppKey, mAppName, mAppChannel;
    private String mName;

    private TapAdCustomController tapAdCustomController;
    private boolean testMode;

    /**
     * Lazily created singleton; synchronized so concurrent callers get the same instance.
     */
    public static synchronized TapTapInitManager getInstance() {
        if(sInstance == null){
            sInstance = new TapTapInitManager();
        }
        return sInstance;
    }
    
    @Override
    public void suportGDPR(Context context, Map<String, Object> localExtras) {

    }

    @Override
    public void initSDK(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, final InitCallback initCallback) {
        // Also loads mAppId, mAppKey and the other fields that the key and config below read, so
        // it must run first.
        if(!availableParams(serverExtras)){
            initCallback.onFailed("", "available Params is null");
            return;
        }

        // The key is the numeric app id followed by the key string; for example, 1001 and "abc"
        // give "1001abc".
        final String key = mAppId + mAppKey;
        if(isInited(key)){
            initCallback.onSuccess();
            return;
        }
        if(hasInit(key, initCallback)){
            return;
        }

        TapAdConfig.Builder config = new TapAdConfig.Builder();
        config.withMediaId(mAppId);
        config.withMediaName(mAppName);
        config.withMediaKey(mAppKey);
        config.withMediaVersion("1");
        config.withGameChannel(mAppChannel);
        config.withAggregationChannel("tradplus");

        // Server extras win over local extras for the client id; a null or empty value is not
        // passed to the config.
        String tapClientId = null;
        if(serverExtras.containsKey(TapTapConstant.TAPClIENTID)){
            tapClientId = serverExtras.get(TapTapConstant.TAPClIENTID);
        } else {
            if (localExtras.containsKey(TapTapConstant.TAP_ClIENTID)) {
                try {
                    tapClientId = (String) localExtras.get(TapTapConstant.TAP_ClIENTID);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(tapClientId)) {
            config.withTapClientId(tapClientId);

            Log.i(TAG, "tapClientId: "+ tapClientId);
        }

        // tap_oaid takes precedence over oaid; an empty string becomes null before it reaches the
        // controller.
        String tapOaid = null;
        if (localExtras.containsKey(TapTapConstant.TAP_OAID)) {
            tapOaid = (String) localExtras.get(TapTapConstant.TAP_OAID);
        } else {
            if (localExtras.containsKey(TapTapConstant.OAID)) {
                tapOaid = (String) localExtras.get(TapTapConstant.OAID);
            }
        }

        if(TextUtils.isEmpty(tapOaid)){
            tapOaid = null;
        }
        Log.i(TAG, "tapOaid: "+ tapOaid);

        //debug模式，仅在测试设备上开启
        config.enableDebug(TestDeviceUtil.getInstance().isNeedTestDevice());

        // Privacy consent defaults to true when the key is absent.
        boolean privacyUserAgree = true;
        if(localExtras.containsKey(TapTapConstant.PRIVACY_USERAGREE)){
            privacyUserAgree = (boolean) localExtras.get(TapTapConstant.PRIVACY_USERAGREE);
        }

        Log.i(TAG, "tapAdCustomController == null ? "+(tapAdCustomController == null) + "，privacyUserAgree :"+privacyUserAgree);

        // Built only once per process: a controller set by setTTCustomController or by an earlier
        // init is reused, so privacy and OAID values from later local extras do not replace it.
        if(tapAdCustomController == null){
            tapAdCustomController = new UserDataCustomController(privacyUserAgree, tapOaid, localExtras);
        }

        config.withCustomController(tapAdCustomController);


        // Unlike the flags above and below, a non-Boolean value here is ignored and the default is
        // kept.
        boolean enableOaid = true;
        if (localExtras.containsKey(TapTapConstant.ENABLE_OAIDMODE)) {
            Object object = localExtras.get(TapTapConstant.ENABLE_OAIDMODE);
            if (object instanceof Boolean) {
                enableOaid = (boolean) object;
            }
        }

        boolean openPersonalizedAd = true;
        // The data JSON, including the OAID strict flag, is added only when open_personalized is
        // present; without that key enableOaid has no effect.
        if(localExtras.containsKey(TapTapConstant.OPEN_PERSIONALIZEDAD)){
            openPersonalizedAd = (boolean) localExtras.get(TapTapConstant.OPEN_PERSIONALIZEDAD);
            String data = getData(openPersonalizedAd,  enableOaid);
            config.withData(data);
        }

        if (localExtras.containsKey(TapTapConstant.SHAKABLE)) {
            Object shakable = localExtras.get(TapTapConstant.SHAKABLE);
            if(shakable instanceof Boolean){
                config.shakeEnabled((Boolean) shakable);
                Log.i(TAG, "是否关闭摇一摇: "+shakable);

            }
        }

        Log.i("PersonalizeEnable", "TapTap openPersonalizedAd 个性化开关: "+ openPersonalizedAd);
        // The init is treated as done once this call returns; success is reported for the key
        // right after.
        TapAdSdk.init(context, config.build());
        Log.i(TAG, "onInitialized: ");

        sendResult(key, true);
    }


    /**
     * Builds a JSON array of name/value pairs; for example, true and true give personal_ads_type
     * "1" followed by enable_oaid_strict_mode 1. On a JSON error the empty string is returned.
     */
    private String getData(boolean openPersonalizedAd, boolean isOaidStrict){
        try {
            JSONArray dataArray = new JSONArray();
            JSONObject privacyObj = new JSONObject();
            privacyObj.put("name", "personal_ads_type");
            privacyObj.put("value", openPersonalizedAd ? "1" : "0");
            dataArray.put(privacyObj);

            if(isOaidStrict){
                JSONObject privacyStrict = new JSONObject();
                privacyStrict.put("name", "enable_oaid_strict_mode");
                privacyStrict.put("value", 1);
                dataArray.put(privacyStrict);
            }
            return dataArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    private static TapTapInitManager sInstance;

    @Override
    public String getNetworkVersionCode() {
        return TapTapConstant.VERSION_CODE;
    }

    @Override
    public String getNetworkVersionName() {
        return TextUtils.isEmpty(mName) ? TapTapConstant.TAPTAP : mName;
    }


    /**
     * Set from outside; when true, the banner adapter raises non-positive bid prices to 2.
     */
    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Takes effect at the next init that reaches config building; initSDK creates its own
     * controller only while none is set.
     */
    public void setTTCustomController(TapAdCustomController ttCustomController) {
        this.tapAdCustomController = ttCustomController;
    }

    /**
     * Returns false when appId is empty, without touching the other credential fields; otherwise
     * parses appId as a long, which throws NumberFormatException for a non-numeric value, and
     * requires key, app name and channel to be non-empty.
     */
    private boolean availableParams(Map<String, String> serverExtras) {
        String appId = serverExtras.get("appId");
        mName = serverExtras.get(TapTapConstant.NAME);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        mAppKey = serverExtras.get("AppKey");
        mAppName = serverExtras.get("appName");
        mAppChannel = serverExtras.get("channelName");

        mAppId = Long.parseLong(appId);

        return !TextUtils.isEmpty(mAppKey) && !TextUtils.isEmpty(mAppName) && !TextUtils.isEmpty(mAppChannel);
    }
}
