/*
 * Mutable error handed to UniKarCallback.onError. It carries the request TAGEnum, a subTag, and
 * either a numeric errorCode or a string ucerrorCode, together with a message for display.
 */
package com.altemex.kar.client;

/**
 * 错误: 故事机的数字错误码或用户中心的字符串错误码, 以及显示用的信息.
 */
public class KarError {
    private TAGEnum tag;
    /**
     * The string fields start as the empty string, so reading subTag, ucerrorCode or errorMsg
     * before they are set gives "" and not null.
     */
    private String subTag = "";
    /**
     * Stays 0 when only the string ucerrorCode is filled.
     */
    private int errorCode;
    private String ucerrorCode = "";
    private String errorMsg = "";

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public String getSubTag() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUcerrorCode() {
        return ucerrorCode;
    }

    public void setUcerrorCode(String ucerrorCode) {
        this.ucerrorCode = ucerrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // subTag is left out of this text, while KarResult.toString includes it.
        return "tag = " + tag + ", errorCode = " + errorCode + ", ucerrorCode = " + ucerrorCode
                + ", errorMsg = " + errorMsg;
    }
}
