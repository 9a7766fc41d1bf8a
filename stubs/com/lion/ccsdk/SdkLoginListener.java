// Stand-in for the channel SDK's login callback.
package com.lion.ccsdk;

public interface SdkLoginListener {
    void onLoginSuccess(SdkUser user);

    void onLoginFail(String message);

    void onLoginCancel();
}
