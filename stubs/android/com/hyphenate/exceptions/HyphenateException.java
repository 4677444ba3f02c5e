// Stand-in for com.hyphenate.exceptions.HyphenateException (Easemob / hyphenate chat SDK), written for this project from its callers.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
