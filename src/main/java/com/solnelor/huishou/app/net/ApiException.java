/*
 * Unchecked exception that carries a server error code and message. The message also goes to
 * RuntimeException, so getMessage returns the same text that CommonObserver shows.
 */
package com.solnelor.huishou.app.net;

public class ApiException extends RuntimeException {

    private String mErrorMessage;
    private String mErrorCode;


    public ApiException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
