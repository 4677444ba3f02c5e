/*
 * Result passed to UniKarCallback.onResult, holding the request tag, a subTag and the raw reply
 * JSON; DeviceResult and MusicSkillResult extend it. subTag and origResult start as "", while
 * returnCode and message start as null and have no setters in this class.
 */
package com.altemex.kar.client;

/**
 * 请求结果: 请求的 tag/subTag 和服务器返回的原始 JSON.
 */
public class KarResult {
    private TAGEnum tag;
    private String subTag = "";
    private String origResult = "";
    /** 用户中心返回码 (返回 JSON 的 returnCode) */
    private String returnCode;
    /** 服务器返回的信息 (返回 JSON 的 message) */
    private String message;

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

    public String getOrigResult() {
        return origResult;
    }

    public void setOrigResult(String origResult) {
        this.origResult = origResult;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Prints tag, subTag and origResult only; returnCode and message are left out.
        return "tag = " + tag + ", subTag = " + subTag + ", origResult = " + origResult;
    }
}
