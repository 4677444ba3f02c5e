// Stand-in for com.tencent.smtt.sdk.WebViewClient (Tencent X5 web SDK), written for this project from its callers;
// com.tencent.smtt.sdk.WebView hands the system WebView's events on to it.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
