// Stand-in for the mediation host's error: a message plus the network's code and message.
package com.tradplus.ads.base.common;

public class TPError {
    private final String msg;
    private String errorCode, errorMessage;

    public TPError(String msg) {
        this.msg = msg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return msg + " [" + errorCode + "] " + errorMessage;
    }
}
