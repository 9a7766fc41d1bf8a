// Stand-in for the channel SDK's exit callback.
package com.lion.ccsdk;

public interface SdkExitAppListener {
    void onExitApp();
}
