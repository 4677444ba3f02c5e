// Stand-in for com.tencent.smtt.sdk.ValueCallback (Tencent X5 web SDK), written for this project from its callers.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
