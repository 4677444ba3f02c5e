// Stand-in for com.tencent.smtt.sdk.WebChromeClient (Tencent X5 web SDK), written for this project from its callers;
// com.tencent.smtt.sdk.WebView hands the system WebView's chrome events on to it.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** A page's file input; by default no file is chosen. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
        uploadMsg.onReceiveValue(null);
    }
}
