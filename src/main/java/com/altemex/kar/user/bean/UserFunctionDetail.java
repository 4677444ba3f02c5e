/*
 * Help content text plus an example string for one feature.
 */
package com.altemex.kar.user.bean;

/**
 * 功能帮助详情
 */
public class UserFunctionDetail {
    private String content;
    private String example;

    public String getContent() {
        return content;
    }

    public String getExample() {
        return example;
    }
}
