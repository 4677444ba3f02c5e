/*
 * Shows a web page listing the app's functions, fed with data the presenter fetches, and routes
 * taps inside the page back through the presenter. initData asks the presenter for the function
 * list. showHelpFunction stores the list as JSON and loads the page, and each finished page load
 * injects that JSON through a $RenderSkills JavaScript call. A tag tap in the page calls the
 * "versionWeb" bridge, which requests that function's detail, and showUserFunctionDetail renders
 * the detail with $RenderSkillIntroduce. loadHistoryUrls records visited URLs so that both the
 * toolbar back button and the back key step back through the page before leaving.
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
import cn.briroza.robot.wlxq.presenter.help.HelpContract;
import cn.briroza.robot.wlxq.presenter.help.HelpPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;

import java.util.ArrayList;
import java.util.List;

public class MeHelpFragment extends AppBaseFragment<HelpContract.HelpView, HelpContract.IHelpPresenter> implements HelpContract.HelpView {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private List<String> loadHistoryUrls = new ArrayList<>();
    /**
     * Base page address; showHelpFunction also pushes it as the first entry of loadHistoryUrls.
     */
    private String web_url = KarConstants.SERVER_DOMAIN + "/page/user/about/#/all_func";
    /**
     * JSON of the function list, set in showHelpFunction before the page is loaded, so
     * onPageFinished has data to inject.
     */
    private String response_str = "";
    private byte size = 2;
    List<UserFunctionInfo> userFunctionInfos;
    /**
     * Pending upload callback from openFileChooser; it is held until onActivityResult answers
     * request code 1008.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1008 belongs to the chooser started in openFileChooser. A cancelled or
        // data-less result still delivers null so the page's pending upload completes, and the
        // callback is cleared so it is answered once.
        if (requestCode == 1008 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_help;
    }

    @Override
    public HelpContract.IHelpPresenter initPresenter() {
        return new HelpPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_all_function);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initView();
        initListener();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The page is loaded only from showHelpFunction, so the WebView stays blank until the view
        // receives the list.
        mPresenter.queryFunctionList(size, 20, 1);
    }

    private void initView() {
        webView.getSettings().setAllowFileAccess(true);
        // JavaScript must be on for the versionWeb bridge and for the injected javascript: render
        // calls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        initJsInterface();
        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new TopicWebChromeClient());
        webView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Dropping the cache makes each opening fetch the page from the server again.
        webView.clearCache(true);
        webView.clearView();

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);
    }

    private void initJsInterface() {
        // Exposed to the page as the "versionWeb" object; onClickHelpTag carries
        // @JavascriptInterface, and onJsFunctionCalled is empty.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void onClickHelpTag(String id) {
                // The id from the page must be a decimal string; Integer.parseInt throws
                // NumberFormatException otherwise.
                mPresenter.queryFunctionDetail(Integer.parseInt(id));
            }
        }, "versionWeb");
    }


    private void initListener() {
        isFinish = false;
        // Back first tries the WebView history and finishes the activity only when webviewBack
        // reports nothing was consumed.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!webviewBack()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void showHelpFunction(List<UserFunctionInfo> userFunctionInfos) {
        this.userFunctionInfos = userFunctionInfos;
        Logger.d(JsonParseUtil.object2Json(userFunctionInfos));
        response_str = JsonTool.toJson(userFunctionInfos);
        // Each delivery of the list adds the base URL again, so a second call leaves a duplicate
        // entry.
        loadHistoryUrls.add(web_url);
        if (webView != null) {
            webView.loadUrl(web_url);
        }
    }

    @Override
    public void showUserFunctionDetail(UserFunctionDetail userFunctionDetail, int featureId) {
        List<DetailMessageBean> mDetailMessageBeanList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        stringList.add(userFunctionDetail.getContent());
        DetailMessageBean detailMessageBean = new DetailMessageBean();
        detailMessageBean.setTitle(userFunctionDetail.getExample());
        detailMessageBean.setContents(stringList);
        // featureId - 1 is used as a list index, so ids must start at 1 in list order: featureId 3
        // reads the third entry. showHelpFunction must have run first.
        detailMessageBean.setUrl(this.userFunctionInfos.get(featureId-1).getUrl());
        mDetailMessageBeanList.add(detailMessageBean);
        // This local shadows the field, so the field keeps the function-list JSON for later page
        // loads.
        String response_str = JsonTool.toJson(mDetailMessageBeanList);
        // The JSON array is pasted in as a literal JavaScript argument to the page's render
        // function.
        String loadCall = "javascript:$RenderSkillIntroduce(" + response_str + ")";
        webView.loadUrl(loadCall);
    }

    private class TopicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome", title);
            // The toolbar title changes only for these two page titles; any other title leaves it
            // as it was.
            if (title.equals("全部功能") || title.equals("功能介绍")) {
                updateTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Only images are offered; the stored callback is completed in onActivityResult.
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1008);
        }
    }

    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load in this same view, each URL recorded once; returning true
            // for every URL means other schemes are not loaded at all.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    //添加当前访问的url到历史链接列表
                    loadHistoryUrls.add(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("VersionIntrod", "onPageFinished:url" + url);

            // A content height of 0 is taken as a failed load and the render call is skipped. This
            // runs after every finished page, so the list is injected again on each load.
            if (webView.getContentHeight() != 0) {
                String load = "javascript:$RenderSkills(" + response_str + ")";
                webView.loadUrl(load);
            } else {
                Log.e("error ", "网页加载失败");
            }
            if (url.startsWith("http://")) {
                if (!loadHistoryUrls.contains(url)) {
                    //添加当前访问的url到历史链接列表
                    loadHistoryUrls.add(url);
                }
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateTitle(String title) {
        if (title != null) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return webviewBack();
    }

    /**
     * Example: history [base, detail] pops detail, goes back and returns true; history [base] is
     * cleared and returns false so the caller leaves. When the WebView has no back history, the
     * superclass handler decides.
     */
    private boolean webviewBack() {
        if (webView.canGoBack()) {
            if (loadHistoryUrls.size() > 1) {
                // remove(Object) drops the first equal string, which is not the last entry when a
                // URL appears twice.
                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                webView.goBack();
                return true;
            } else if (loadHistoryUrls.size() == 1) {
                //如果只有一条则退出
                loadHistoryUrls.clear();
                return false;
            } else {
                return false;
            }
        } else {
            return super.onBackPressed();
        }
    }
}
