/*
 * Carries only the errorCode text returned for a relayed command.
 */
package com.altemex.kar.device.bean;

/**
 * 指令中转的返回
 */
public class KarOrderResponse {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
