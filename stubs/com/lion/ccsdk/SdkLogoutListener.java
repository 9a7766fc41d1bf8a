// Stand-in for the channel SDK's switch-account (logged out) callback.
package com.lion.ccsdk;

public interface SdkLogoutListener {
    void onLoginOut();
}
