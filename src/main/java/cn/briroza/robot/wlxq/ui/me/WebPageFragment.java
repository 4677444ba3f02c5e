/*
 * Shows any web page whose URL is passed in the "web_page_url" argument, without a presenter.
 * initView applies the same web view settings as the version page and then loads that URL when
 * arguments exist. Page titles go into the header, converted to traditional characters when the TW
 * language check passes. Page file picks use an image chooser with request code 1008. On each
 * finished page with nonzero content height, $RenderVersionList is called with response_str; since
 * nothing here assigns response_str, it stays empty and the call gets no argument.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.DetailMessageBean;
import cn.briroza.robot.wlxq.model.VersionRenderBean;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import taobe.tec.jcc.JChineseConvertor;

public class WebPageFragment extends AppBaseFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.webView)
    WebView webView;
    private List<String> loadHistoryUrls = new ArrayList<>();

    private String web_url = KarConstants.SERVER_DOMAIN + "/page/user/about/#/update";

    private String response_str = "";

    private ValueCallback<Uri> mUploadMessage;

    List<VersionRenderBean> mVersionRenderBeans = new ArrayList<>();

    DetailMessageBean mDetailMessageBean = new DetailMessageBean();

    @Override
    protected int getContentView() {
        return R.layout.fragment_webpage;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; everything on the page comes from the loaded URL.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initPage();
        // With no arguments nothing is loaded. If the key is missing, getString gives null and
        // that null is passed to loadUrl.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("web_page_url"));
        }
    }

    private void initPage() {
        webView.getSettings().setAllowFileAccess(true);
        // JavaScript must be on so the page's scripts and the render call in onPageFinished can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Registers a script bridge named "versionWeb" whose only visible effect is logging the
        // values sent to VersionDetails.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void VersionDetails(String value) {
                Log.d("VersionDetails", value);
            }
        }, "versionWeb");
        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new TopicWebChromeClient());
        webView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Clears the cache so each newly built view fetches the page again.
        webView.clearCache(true);
        webView.clearView();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A handled chooser result returns early, so only other request codes reach the base
        // class.
        if (requestCode == 1008 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Clearing the callback stops one pick from being delivered twice.
            mUploadMessage = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the base class tears down the rest of the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    private void updateTitle(String title) {
        // A null title is ignored. When the converter throws IOException, the simplified title is
        // shown as it is.
        if (title != null) {
            mTvTitle.setGravity(Gravity.CENTER);
            if (SharedPreferencesUtils.isTWLanguage(getActivity())) {
                try {
                    JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                    title = jChineseConvertor.s2t(title);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mTvTitle.setText(title);

        }
    }

    private class TopicWebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome", title);
            updateTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            // Keeps the callback for onActivityResult and offers only images. acceptType and
            // capture are ignored.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    1008);

        }
    }

    /**
     * 事件处理类，通过webview的setWebViewClient()以便拦截url
     */
    private class TopicWebViewClient extends WebViewClient {

        @Override
        @SuppressWarnings("all")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links open in this same view and are recorded once each. Any other scheme is
            // dropped, because the method returns true without loading it.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The failed load is stopped and the view is blanked while staying visible.
            view.stopLoading();
            view.clearView();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("VersionIntrod", "onPageFinished");

            // A content height of 0 counts as a failed load, and the render call is skipped. The
            // progress bar is hidden either way.
            if (webView.getContentHeight() != 0) {
                String loadCall = "javascript:$RenderVersionList(" + response_str + ")";
                webView.loadUrl(loadCall);
            } else {
                Log.e("error ", "网页加载失败");
            }
            progressBar.setVisibility(View.GONE);
        }
    }
}
