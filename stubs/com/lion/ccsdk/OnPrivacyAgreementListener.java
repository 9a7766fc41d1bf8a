// Stand-in for the channel SDK's privacy agreement callback.
package com.lion.ccsdk;

public interface OnPrivacyAgreementListener {
    void onAgree();

    void onDisagree();
}
