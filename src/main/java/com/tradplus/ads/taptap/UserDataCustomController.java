package com.tradplus.ads.taptap;

import com.tapsdk.tapad.TapAdCustomController;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the TapTap SDK which device data it may use. Without the privacy agreement every answer
 * is no; with it each switch in localExtras decides, and an absent switch means yes.
 */
public class UserDataCustomController extends TapAdCustomController {

    private final boolean privacyUserAgree;
    private final String oaid;
    private final Map<String, Object> localExtras;

    public UserDataCustomController(boolean privacyUserAgree, String oaid, Map<String, Object> localExtras) {
        this.privacyUserAgree = privacyUserAgree;
        this.oaid = oaid;
        // Copied so the answers stay those of the init that made this controller.
        this.localExtras = new HashMap<>(localExtras);
    }

    private boolean allowed(String key) {
        return privacyUserAgree && !Boolean.FALSE.equals(localExtras.get(key));
    }

    @Override
    public boolean canUseLocation() {
        return allowed(TapTapConstant.LOCATION);
    }

    @Override
    public boolean canUseAndroidId() {
        return allowed(TapTapConstant.ANDROID_ID);
    }

    @Override
    public boolean canUseImei() {
        return allowed(TapTapConstant.IMEI);
    }

    @Override
    public boolean canUseAppInstallList() {
        return allowed(TapTapConstant.APP_INSTALL_LIST);
    }

    @Override
    public boolean canUseWifiState() {
        return allowed(TapTapConstant.WIFI_STATE);
    }

    @Override
    public boolean canUseStorage() {
        return allowed(TapTapConstant.STORAGE);
    }

    @Override
    public boolean canUseDeviceOaid() {
        return allowed(TapTapConstant.DEVICE_OAID);
    }

    @Override
    public String getOaid() {
        return oaid;
    }
}
