/*
 * Immutable pair of an error code and message handed to ad listeners on failure. toString puts
 * both in braces for logs.
 */
package com.to.ad;

public class ToAdError {

    private final int mErrorCode;
    private final String mErrorMsg;

    public ToAdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public String toString() {
        return "ToAdError{" + mErrorCode + ", " + mErrorMsg + "}";
    }
}
