// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (lzyzsd JsBridge), written for this project from its callers.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
