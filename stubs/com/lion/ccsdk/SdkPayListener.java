// Stand-in for the channel SDK's pay callback.
package com.lion.ccsdk;

public interface SdkPayListener {
    void onPayResult(int statusCode, String orderId, String result);
}
