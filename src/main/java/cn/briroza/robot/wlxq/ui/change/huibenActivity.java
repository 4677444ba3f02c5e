/*
 * A full-screen web page that loads WebUrl.huiben in a BridgeWebView. The back key steps through
 * the page history, JavaScript alerts become a native dialog, and the page's file-upload requests
 * are routed to a system chooser. Whichever chooser entry point runs stores its callback in
 * mUploadMessage. onActivityResult delivers the picked result to that callback once and then
 * clears it, so at most one upload request is pending at a time.
 */
package cn.briroza.robot.wlxq.ui.change;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class huibenActivity extends Activity {
    public static final int REQUEST_CODE = 10009;
    @BindView(R.id.webhuiben)
    BridgeWebView webhuiben;
    @BindView(R.id.activity_huiben)
    RelativeLayout activityHuiben;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben);
        ButterKnife.bind(this);
        String url = cn.briroza.robot.wlxq.gangxiang.config.WebUrl.huiben;
        // The URL is loaded before the chrome client and settings below are applied.
        webhuiben.loadUrl(url);

        WebChromeClient pingCaiClient = new WebChromeClientImpl();
        webhuiben.setWebChromeClient(pingCaiClient);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, http resources are allowed inside https pages.
            webhuiben.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebSettings webSettings = webhuiben.getSettings();
        webSettings.setDomStorageEnabled(true);
        webhuiben.setOnKeyListener(new View.OnKeyListener() {
             @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is handled: it goes back one page and consumes
                // the event while there is history. Otherwise it returns false, so the activity's
                // own back handling closes the screen.
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webhuiben.canGoBack()) {
                                webhuiben.goBack();
                                handled = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return handled;
            }
        });

    }


    public class WebChromeClientImpl extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());
            builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            result.confirm();
            return true;
        }


        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);

        }

        // For Android >= 5.0
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // Double check that we don't have any existing callbacks
            if (mUploadMessage != null) {
                // An earlier pending callback is answered with null first, so that request ends
                // before the new one replaces it.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            mUploadMessage = filePathCallback;
            // The chooser intent is built from the page's own accept types and options.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                // If no app can handle the intent, the stored callback is dropped and false is
                // returned, so WebView treats the chooser as not shown.
                mUploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * One request code for every chooser launch; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Kept as a raw ValueCallback because it holds either a ValueCallback<Uri> or a
     * ValueCallback<Uri[]>, depending on which entry point ran.
     */
    private ValueCallback mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadMessage == null) {
            return;
        }
        // The branch follows the running API level: from 21, parseResult gives a Uri array, or
        // null on cancel; below it, a single Uri, or null when the result is not OK or has no
        // data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
        }
        // Cleared after delivery so each callback receives exactly one value.
        mUploadMessage = null;
    }

}
