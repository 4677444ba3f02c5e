/*
 * Shows the guardian's usage report as a web page and feeds it data fetched through
 * InteractReportPresenter. onResume reads the device udid, appkey and an optional date from the
 * activity's intent extras, using today when the date is empty, and requests the report. setData
 * stores the report text, records the page URL and loads it. onPageFinished then passes the report
 * to the page's getDataByAndroid function. loadHistoryUrls acts as the fragment's own back stack:
 * link clicks add to it and webViewCanGoBack pops it. Page file inputs open an image chooser whose
 * result comes back through onActivityResult.
 */
package cn.briroza.robot.wlxq.ui.interact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.presenter.interact.InteractReportPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.vui.lib.basics.base.BasePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 监护人端【互动报告】功能模块
 *
 */

public class UseAnalysisFragment extends AppBaseFragment implements View.OnClickListener {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Page that renders the report, on the server domain from KarConstants.
     */
    private static final String web_url =KarConstants.SERVER_DOMAIN + "/page/user/stats/userStats.html";
    /**
     * Back stack of URLs loaded here, used by goBack in place of the WebView's own history.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    /**
     * Callback of the page's pending file input, held until the chooser returns.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Raw report text, kept so each finished page load can inject it.
     */
    private String mInteractReport;


    @Override
    protected int getContentView() {
        return R.layout.fragment_user_analysis;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_use_report);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle =  getActivity().getIntent().getExtras();
        String deviceUdid = bundle.getString("deviceUdid");
        String deviceAppkey = bundle.getString("deviceAppkey");
        String notificationDate = bundle.getString("notificationDate");
        // A new presenter is created on every resume, so the report is requested again each time.
        InteractReportPresenter interactReportPresenter = new InteractReportPresenter(getMainHandler(),this);
        if (TextUtils.isEmpty(notificationDate)) {
            // 当前日期默认作为报告的日期
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Produces a four-digit year, two-digit month and two-digit day joined by hyphens.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            notificationDate = dateFormat.format(c.getTime());
        }
        interactReportPresenter.getInteractReport(deviceUdid,deviceAppkey,notificationDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code that every openFileChooser overload uses.
        if (requestCode == 1008 && mUploadMessage != null) {
            // A cancelled or empty result still completes the callback, passing null.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so that a later result with the same code is not delivered to a callback
            // that has already been answered.
            mUploadMessage = null;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);// 启用支持javascript
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The page reaches the @JavascriptInterface methods below through a global object named
        // web.
        mWebView.addJavascriptInterface(UseAnalysisFragment.this, "web");
        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Passing true also removes the cached files on disk, so the report page is fetched fresh.
        mWebView.clearCache(true);
        mWebView.clearView();
    }

    // -------------------------javascript调用app的方法----------------------------------------------

    @JavascriptInterface
    public void webViewCanGoBack() {
        // 网页在 JavaBridge 线程调用, WebView 只能在主线程操作
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        });
    }

    /**
     * Uses loadHistoryUrls rather than the WebView's history, and closes the activity when there
     * is nothing earlier to return to.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            // With the history [report page, detail page], the detail entry is removed and the
            // report page is reloaded. With a single entry, the list is cleared and the activity
            // finishes.
            if (loadHistoryUrls != null && loadHistoryUrls.size() > 1) {
                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                mWebView.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
            } else {
                if (loadHistoryUrls != null) {
                    loadHistoryUrls.clear();
                }
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    @JavascriptInterface
    public String showTips() {
        return null;
    }

    @JavascriptInterface
    public String getUdid(){
        return "udid";
    }

    @JavascriptInterface
    public int getType(){
        // Returns 1 when isTWLanguage is true and 0 otherwise.
        return SharedPreferencesUtils.isTWLanguage(getActivity())?1:0;
    }


    private class TopicWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(title);
        }

        private void updateTitle(String title) {
            if (title != null) {
                // mTvTitle is the title view supplied by the base fragment; the web page's title
                // replaces the fragment's own title.
                mTvTitle.setGravity(Gravity.CENTER);
                if (SharedPreferencesUtils.isTWLanguage(getActivity())) {
                    try {
                        JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                        // Converts the title with s2t; if it throws IOException, the unconverted
                        // title is shown.
                        title = jChineseConvertor.s2t(title);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mTvTitle.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
            // Confirmed at once, so the page's alert call returns without waiting for the dialog
            // button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Takes the WebView's 0 to 100 progress straight into the bar.
            mProgressBar.setProgress(newProgress);
        }

        /**
         * 网页中 input file 选择文件时触发，以下三个重载
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // A new chooser overwrites any callback still pending, so only the latest input
            // receives a result.
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1008);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    1008);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1008);

        }
    }

    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are loaded here and recorded in the history; returning
            // true drops every other scheme.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                // A URL is recorded only once, so revisiting a page does not deepen the back
                // stack.
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops and blanks the failed page but keeps the view visible.
            view.stopLoading();
            view.clearView();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A content height of zero is treated as a failed load, and the report is not
            // injected.
            if (mWebView.getContentHeight() != 0) {
                // The report becomes a JavaScript argument: an object or array is passed as is,
                // "42" as the number 42, and text that does not parse as "null".
                String jsonFun = "javascript:getDataByAndroid(" + toJsonLiteral(mInteractReport) + ")";
                mWebView.loadUrl(jsonFun);
            } else {
                Log.e("error ", "网页加载失败");
            }
            // Hidden after every finished load, whether or not it succeeded.
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Reads only the first JSON value and ignores trailing text. A string value is re-quoted, and
     * JSON null or unparseable input yields the literal null, so the injected call stays valid
     * script.
     */
    private static String toJsonLiteral(String json) {
        if (json == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            if (value instanceof Number || value instanceof Boolean) {
                return String.valueOf(value);
            }
            return "null";
        } catch (JSONException e) {
            return "null";
        }
    }

    public void setData(String interactReport) {
        // Stored before loading, so onPageFinished injects this report and not an older one.
        mInteractReport = interactReport;
        // The report URL becomes the bottom of the back stack, which goBack later reloads or stops
        // at.
        loadHistoryUrls.add(web_url);
        // If the view is not bound yet, the report is only stored and the page is not loaded.
        if(mWebView != null){
            mWebView.loadUrl(web_url);
        }
    }
}
