// Stand-in for the channel SDK's sub-account choice callback.
package com.lion.ccsdk;

public interface SdkChoiceSubsidiaryListener {
    void onChoice(SdkUser user);
}
