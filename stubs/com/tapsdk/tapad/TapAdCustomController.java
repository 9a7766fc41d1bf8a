// Stand-in for the ad service's privacy hook: which device data it may read, and the OAID to use.
package com.tapsdk.tapad;

public class TapAdCustomController {
    public boolean canUseLocation() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public boolean canUseImei() {
        return true;
    }

    public boolean canUseAppInstallList() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseStorage() {
        return true;
    }

    public boolean canUseDeviceOaid() {
        return true;
    }

    /** The OAID the app supplies, or null. */
    public String getOaid() {
        return null;
    }
}
