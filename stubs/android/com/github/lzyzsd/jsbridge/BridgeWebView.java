// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (lzyzsd JsBridge), written for this project from its callers:
// an android.webkit.WebView with a two-way bridge. When a page has loaded, the view gives it
// window.WebViewJavascriptBridge (registerHandler, callHandler, init). The page's calls reach the
// Java handlers through the "_jsbridge" JavaScript interface (send / respond), and Java calls
// reach the page through WebViewJavascriptBridge._handleMessageFromNative(message).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /**
     * Here init ignores the function it is given; the library's init keeps it as the page's
     * handler for messages from Java that name no handler.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;function s(d){return typeof d==='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={init:function(f){},"
            + "registerHandler:function(name,f){h[name]=f;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++n);c[id]=cb;}_jsbridge.send(name,s(data),id);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];"
            + "if(f)f(m.responseData);return;}var r=function(d){if(m.callbackId)_jsbridge.respond(m.callbackId,s(d));};"
            + "if(h[m.handlerName])h[m.handlerName](m.data,r);else r('');}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_jsbridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadUrl("javascript:" + BRIDGE_JS);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; its answer comes back to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Sent at once in this stub; the library holds messages sent before the page has loaded
        // and delivers them afterwards, so an early call here reaches a page without the bridge.
        dispatch(message);
    }

    private void dispatch(final JSONObject message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + message + ");");
            }
        });
    }

    /** The object the page calls as _jsbridge; calls are handed to the main thread. */
    public class Bridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction reply = new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            if (TextUtils.isEmpty(callbackId)) {
                                return;
                            }
                            JSONObject response = new JSONObject();
                            try {
                                response.put("responseId", callbackId);
                                response.put("responseData", responseData);
                            } catch (JSONException e) {
                                throw new IllegalArgumentException(e);
                            }
                            dispatch(response);
                        }
                    };
                    // An unknown handler name gets an empty answer in this stub; the library
                    // leaves a named call with no matching handler unanswered.
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler != null) {
                        handler.handler(data, reply);
                    } else {
                        reply.onCallBack("");
                    }
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = callbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
