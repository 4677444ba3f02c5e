// Stand-in for com.tencent.smtt.export.external.interfaces.JsResult (Tencent X5 web SDK), written for this project
// from its callers; the renderer stand-in answers it through android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
