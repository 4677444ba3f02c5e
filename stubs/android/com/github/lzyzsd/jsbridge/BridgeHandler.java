// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (lzyzsd JsBridge), written for this project from its callers.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
