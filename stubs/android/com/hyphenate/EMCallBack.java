// Stand-in for com.hyphenate.EMCallBack (Easemob / hyphenate chat SDK), written for this project from its callers.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
