/*
 * Holds only the url of one help-function entry.
 */
package com.altemex.kar.user.bean;

/**
 * 功能帮助
 */
public class UserFunctionInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
