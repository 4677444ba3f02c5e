/*
 * Hosts a BridgeWebView page loaded from Const.HUIBEN_DUSHU and exposes native functions to its
 * JavaScript through named bridge handlers: the device serial, the online status, pushing chosen
 * tracks to the device over NettyManager, toasts, barcode scanning, and audio recording returned
 * as Base64. Requests that need another activity, such as a barcode scan or a file pick, store
 * their callback in callBackFunction or mUploadMessage. onActivityResult then answers that
 * callback, matched by REQUEST_CODE or FILECHOOSER_RESULTCODE. getHardwareStatus and pushMedia
 * both read the online state from the "IsOnline" shared preference. A bottom bar of ButtomBtn
 * views moves to other activities and finishes this one.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.logic.bean.h5albumbean;
import cn.briroza.robot.app.czbb.logic.bean.h5bean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.ui.Pushview.ButtomBtn;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.recorderutil;
import cn.briroza.xframework.core.android.log.Log;
import cn.briroza.xframework.core.common.utils.Base64;
import cn.briroza.xframework.core.common.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.uuzuche.lib_zxing.activity.HBCaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuibenActivity extends AppCompatActivity implements View.OnClickListener {

    ButtomBtn bomBtnHome, bomBtnTiny, huiben, mine;
    private BridgeWebView mWebView;
    /**
     * Callback of the latest scanBarcode call. A later scan replaces it before the earlier result
     * is delivered.
     */
    CallBackFunction callBackFunction;
    recorderutil record;
    /**
     * True from startRecord until stopRecord. onDestroy and the next startRecord read it together
     * with record to decide whether a recorder must be stopped first.
     */
    private boolean recording;
    /**
     * Request code for file choosers, kept apart from REQUEST_CODE (10009) so onActivityResult can
     * tell the two kinds of result apart.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Raw ValueCallback so that one field can hold either a single-Uri callback from
     * openFileChooser or a Uri[] callback from onShowFileChooser. onActivityResult picks which
     * form to send by SDK level.
     */
    private ValueCallback mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_huiben);
        ButterKnife.bind(this);

        bomBtnHome = (ButtomBtn) findViewById(R.id.bomBtnHome);
        bomBtnTiny = (ButtomBtn) findViewById(R.id.bomBtnTiny);
        huiben = (ButtomBtn) findViewById(R.id.huiben);
        mine = (ButtomBtn) findViewById(R.id.mine);
        mWebView = (BridgeWebView) findViewById(R.id.test_bridge_webView);
        bomBtnHome.setIvAndTv(R.drawable.shouye2, "家庭互动");
        bomBtnHome.setTvColor(getResources().getColor(R.color.font33));
        bomBtnTiny.setIvAndTv(R.drawable.yinyue2, "内容点播");
        bomBtnTiny.setTvColor(getResources().getColor(R.color.font33));
        huiben.setIvAndTv(R.drawable.hiben, "绘本");
        // Only the huiben button gets the redfont colour, while the other three get font33, which
        // marks this screen's tab in the shared bottom bar.
        huiben.setTvColor(getResources().getColor(R.color.redfont));
        mine.setIvAndTv(R.drawable.wode2, "我的");
        mine.setTvColor(getResources().getColor(R.color.font33));
        initWebView();

    }
    private void initWebView() {
        // Handlers below are registered by name on the bridge, and the page's JavaScript reaches
        // each one by calling that exact name.
        mWebView.loadUrl(Const.HUIBEN_DUSHU);
        WebChromeClient chromeClient = new WebChromeClientImpl();
        mWebView.setWebChromeClient(chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, WebView blocks http content inside https pages by default.
            // Compatibility mode lets some of it load again.
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings mWebSettings = mWebView.getSettings();
        // DOM storage is off by default in WebView. It is needed for pages that use localStorage
        // or sessionStorage.
        mWebSettings.setDomStorageEnabled(true);
        mWebView.registerHandler("getHardwareMsg", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
                // Answers with the serial when a device is bound, and with an empty answer
                // otherwise.
                if (loginInfoBean.getDevice()!=null) {
                    String mid = loginInfoBean.getDevice().getMid();
                    // Only the text before the first hyphen is sent. For example, mid "ABC-123-X"
                    // yields "ABC", and a mid with no hyphen is sent whole.
                    String[] sn = mid.split("-");
                    LogUtil.TEST("h5 test {\"sn\" : \"" + sn[0] + "\",\"channel\" : \"YHK_book_zm236_H5\"}");
                    function.onCallBack("{\"sn\" : \"" + sn[0] + "\",\"channel\" : \"YHK_book_zm236_H5\"}");
                } else {
                    function.onCallBack("");
                }
            }

        });
        mWebView.registerHandler("getHardwareStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.TEST("h5 test " + data);
                // When the preference is unset, the default "OLE_OFFLINE" contains no "ON", so it
                // counts as offline and the page gets status 1. Any stored value containing "ON"
                // gives status 0.
                String isOnline = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                if (isOnline.contains("ON")) {
                    function.onCallBack("{\"status\" : 0}");
                } else {
                    function.onCallBack("{\"status\" : 1}");
                }
            }

        });

        mWebView.registerHandler("pushMedia", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.TEST("h5 test " + data);
                try {
                    JSONObject ob = new JSONObject(data);
                    // Two input shapes are accepted. With no ablumidMsg, singleMsg is one h5bean
                    // object whose own album fields are used. Otherwise singleMsg is an array, and
                    // every track takes its album id and name from ablumidMsg.
                    String ablumidMsg = ob.optString("ablumidMsg", "");
                    String single = ob.optString("singleMsg", "");
                    List<Songlistbean> list = new ArrayList<>();
                    List<h5bean> listbean = new ArrayList<>();
                    if (ablumidMsg.equals("")) {
                        h5bean bean1 = com.alibaba.fastjson.JSONObject.parseObject(single, h5bean.class);
                        listbean.add(bean1);
                        Songlistbean songlistbean = new Songlistbean();
                        songlistbean.setThridProgramId(listbean.get(0).getId());
                        songlistbean.setChannelId("percentage-002");
                        songlistbean.setProgramName(listbean.get(0).getName());
                        songlistbean.setContentUrl(listbean.get(0).getUrl());
                        songlistbean.setDuration(listbean.get(0).getDuration() + "");
                        songlistbean.setAlbumId(listbean.get(0).getAblumid());
                        songlistbean.setAlbumName(listbean.get(0).getAlbumName());
                        list.add(songlistbean);
                    } else {
                        List<h5bean> listbean1 = JSON.parseArray(single, h5bean.class);
                        h5albumbean h5album = com.alibaba.fastjson.JSONObject.parseObject(ablumidMsg, h5albumbean.class);
                        for (h5bean bean : listbean1) {
                            Songlistbean songlistbean = new Songlistbean();
                            songlistbean.setThridProgramId(bean.getId());
                            songlistbean.setChannelId("percentage-002");
                            songlistbean.setProgramName(bean.getName());
                            songlistbean.setContentUrl(bean.getUrl());
                            songlistbean.setDuration(bean.getDuration() + "");
                            songlistbean.setAlbumId(h5album.getAblumid());
                            songlistbean.setAlbumName(h5album.getAlbumName());
                            list.add(songlistbean);
                        }
                    }
                    // The Songlistbean list is converted by fastjson into a JSONArray, whose
                    // string form is the push payload.
                    JSONArray jsonArr = (JSONArray) JSON.toJSON(list);
                    String isOnline = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                    // The push is sent only when the stored state contains "ON". The user sees a
                    // toast in both cases.
                    if (isOnline.contains("ON")) {
                        NettyManager.getmInstance().demandPush(jsonArr.toJSONString(), 0, "",1);
                        Toast.makeText(HuibenActivity.this, R.string.online__push, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HuibenActivity.this, R.string.offonline_not_push, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                APPDataPersistent.getInstance().getLoginInfoBean();
                // The page gets an empty reply whether the push was sent, skipped while offline,
                // or the data failed org.json parsing.
                function.onCallBack("");
            }

        });
        mWebView.registerHandler("openPullRefresh", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }

        });

        mWebView.registerHandler("closePullRefresh", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }

        });


        mWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw data string is shown as the toast text, and no reply is sent to the
                // page.
                Toast.makeText(HuibenActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        });

        mWebView.registerHandler("scanBarcode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //        注册回调
                Log.i("TAG", "scanBarcode = " + data);
                Intent intent = new Intent(HuibenActivity.this, HBCaptureActivity.class);
                // The scan result arrives in onActivityResult under REQUEST_CODE, which answers
                // the callback stored on the next line.
                startActivityForResult(intent, REQUEST_CODE);
                callBackFunction = function;
            }
        });


        mWebView.registerHandler("startRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("TAG", "startRecord " + data);
                // Each start stops any running recorder and creates a new one. stopRecord needs a
                // prior startRecord, since record is null until then.
                if (record != null && recording) {
                    record.stoprecording();
                }
                record = new recorderutil();
                record.startrecording();
                recording = true;
                function.onCallBack("0");
            }
        });

        mWebView.registerHandler("stopRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("TAG", "stopRecord = " + data);
                record.stoprecording();
                recording = false;
                // Appending "000" to the text scales the interval by 1000, so 12 becomes 12000
                // before secToMMss. An interval of 2147484 or more no longer fits in an int after
                // the append, and parseInt throws.
                String timeinterval = DateUtil.secToMMss(Integer.parseInt(record.gettimeinterval() + "000"));
                byte[] bytesdate = record.getdate();
                // The recorder's bytes are sent Base64-encoded in the mp3 field, next to the
                // formatted duration.
                String mp3 = Base64.getEncoder().encodeToString(bytesdate);
                function.onCallBack("{\"mp3\" : \"" + mp3 + "\",\"duration\" : \"" + timeinterval + "\"}");

            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back steps through the page's own history while it has any. Otherwise false
                    // is returned and the activity handles the key itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {//表示按返回键
                        mWebView.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
    }

    public static final int REQUEST_CODE = 10009;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Type 1 carries the scanned text and type 2 signals a failed decode. Any other
                // type, or a missing bundle, sends the page no reply.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (callBackFunction != null) {
                        // JSONObject.quote escapes the text into a JSON string literal. For
                        // example, a"b becomes "a\"b", so the reply stays valid JSON.
                        callBackFunction.onCallBack("{\"code\" : " + JSONObject.quote(result) + "}");
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(HuibenActivity.this, "解析二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // No callback is pending, so the result has no receiver.
            if (null == mUploadMessage) return;
            // A cancelled or empty pick gives a null Uri.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // parseResult turns the result into the Uri[] that onShowFileChooser's callback
                // expects. Older versions receive the single Uri.
                mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            } else {
                mUploadMessage.onReceiveValue(result);
            }
            // The callback is cleared after being answered, so it receives at most one value.
            mUploadMessage = null;
        }
    }

    public void sendNative(View view) {

        // Calls the page's getUserInfos handler with fixed text and shows its reply in a toast.
        mWebView.callHandler("getUserInfos", "hello good", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(HuibenActivity.this, "buttonjs--->，" + data, Toast.LENGTH_SHORT).show();
            }
        });

    }


    public class WebChromeClientImpl extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // result.confirm() runs right after show(), so the page's alert() returns without
            // waiting for the dialog to be dismissed.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("提示");
            b.setMessage(message);
            b.setPositiveButton("确定", null);
            b.setCancelable(false);
            AlertDialog ad = b.create();
            ad.show();
            result.confirm();
            return true;
            //处理结果为确定状态 同时唤醒WebCore线程
            //重写后必须调用一次，否则会卡死
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A request that is still pending gets null before it is replaced, so its page side is
            // not left waiting.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }

            mUploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the intent, the callback is dropped, and returning
                // false tells WebView this client did not take the request.
                mUploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                       String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(
                    Intent.ACTION_GET_CONTENT);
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
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }


    }








    @Nullable
    public void bomBtnHome(View v) {
        // Closes this screen only, so the activity below it in the back stack shows again.
        finish();
    }

    @Nullable
    public void bomBtnTiny(View v) {
        startActivity(new Intent(this, PushActivity.class));
        // This screen is finished after PushActivity starts, so Back from there does not return
        // here.
        finish();
    }

    @Nullable
    public void mine(View v) {
        startActivity(new Intent(this, MineActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A running recorder is stopped so it does not keep recording after the activity is gone.
        if (record != null && recording) {
            record.stoprecording();
            recording = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only bomBtnHome and bomBtnTiny are handled here; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.bomBtnHome) {
            finish();
        } else if (id == R.id.bomBtnTiny) {
            startActivity(new Intent(this, PushActivity.class));
            finish();
        }
    }
}
