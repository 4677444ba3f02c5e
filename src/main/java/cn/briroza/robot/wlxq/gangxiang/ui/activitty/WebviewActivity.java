/*
 * Loads the url extra into a JavaScript-enabled WebView, keeps link navigation inside it, copies
 * each reported page title into tv_title, and makes back step through page history before closing
 * the screen.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;

/**
 * 显示网页：extra "url" 为地址，标题取网页的标题
 */
public class WebviewActivity extends BaseActivity {

    public static final String url = "url";

    private WebView mWebView;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_gx_webview;
    }

    @Override
    public void init() {
        mWebView = f(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this WebView instead of being handed
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTvText(R.id.tv_title, title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(url));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while history exists; only at the first page does the
        // screen close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void requestCallBack(String response, int id) {
    }
}
