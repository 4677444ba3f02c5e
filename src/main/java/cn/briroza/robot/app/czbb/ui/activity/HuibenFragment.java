/*
 * Hosts a picture-book H5 page in a bridge WebView and exposes native handlers that the page calls
 * by name. The handlers cover the device serial, online status, pushing chosen audio to the device
 * over NettyManager, toasts, barcode scanning, and voice recording returned as Base64.
 * initWebView, run from createViewBinding, loads the page and registers all handlers. Handlers
 * that need another screen, such as scanning and file choosing, start an activity and keep their
 * callback in a field until onActivityResult routes the result back by request code. The recorder
 * and its recording flag are shared by the start and stop handlers and onDestroy, which stops any
 * recording still running.
 */
package cn.briroza.robot.app.czbb.ui.activity;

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
import android.widget.Toast;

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
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.recorderutil;
import cn.briroza.robot.app.databinding.HuibenFragmentBinding;
import cn.briroza.xframework.base.BaseFragment;
import cn.briroza.xframework.core.android.log.Log;
import cn.briroza.xframework.core.common.utils.Base64;
import cn.briroza.xframework.core.common.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.uuzuche.lib_zxing.activity.HBCaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuibenFragment extends BaseFragment<HuibenFragmentBinding> {

    /**
     * Raw type because it holds either a single-Uri callback from the openFileChooser overloads or
     * a Uri[] callback from onShowFileChooser; onActivityResult picks the value shape by SDK level
     * and then nulls the field.
     */
    private ValueCallback mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Set only by startRecord and read by stopRecord and onDestroy; recording tells whether it is
     * currently capturing.
     */
    recorderutil record;
    private boolean recording;


    @Override
    protected int getLayoutId() {
        return R.layout.huiben_fragment;
    }

    @Override
    protected void createViewBinding() {
        // The view binding is ready at this point, so the WebView can be configured and the page
        // loaded.
        initWebView();
    }

    private void initWebView() {
        mViewDataBinding.testBridgeWebView.loadUrl(Const.HUIBEN_DUSHU);

        WebChromeClient webChromeClient = new WebChromeClientImpl();
        mViewDataBinding.testBridgeWebView.setWebChromeClient(webChromeClient);

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewDataBinding.testBridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Lets the page use localStorage and sessionStorage.
        mViewDataBinding.testBridgeWebView.getSettings().setDomStorageEnabled(true);
        mViewDataBinding.testBridgeWebView.registerHandler("getHardwareMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers with the first dash-separated segment of the device mid in a small JSON
                // object, or an empty string when no device is bound.
                LoginInfoBean loginInfoBean= APPDataPersistent.getInstance().getLoginInfoBean();

                if (loginInfoBean.getDevice()!= null){
                    // For example, a mid of "AB12-7" gives sn[0] = "AB12"; a mid without a dash is
                    // used whole.
                    String[] sn = loginInfoBean.getDevice().getMid().split("-");
                    LogUtil.TEST("h5 test {\"sn\" : \"" + sn[0] + "\",\"channel\" : \"YHK_book_zm236_H5\"}");
                    function.onCallBack("{\"sn\" : \"" + sn[0] + "\",\"channel\" : \"YHK_book_zm236_H5\"}");
                } else {
                    function.onCallBack("");
                }

            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("getHardwareStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.TEST("h5 test " + data);
                // The default "OLE_OFFLINE" does not contain "ON", so a missing stored value
                // reports offline (status 1).
                String onlie = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                if (onlie.contains("ON")) {
                    //在线状态
                    function.onCallBack("{\"status\" : 0}");

                } else {
                    //离线状态
                    function.onCallBack("{\"status\" : 1}");//离线;
                }
            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("pushMedia", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.TEST("h5 test " + data);

                // The page sends either one track or an album. An empty ablumidMsg means singleMsg
                // is one object; otherwise singleMsg is an array and ablumidMsg carries the album
                // shared by every track.
                try {
                    JSONObject ob = new JSONObject(data);

                    String ablumidMsg = ob.optString("ablumidMsg", "");
                    String singleMsg = ob.optString("singleMsg", "");
                    List<Songlistbean> songlist = new ArrayList<>();
                    List<h5bean> listbean = new ArrayList<h5bean>();

                    String albumName = ob.optString("albumName", "");
                    // Single-track path: the album id and name come from the track object itself.
                    if (ablumidMsg.equals("")) {

                        //只有单个音频列表
                        h5bean h5bean = com.alibaba.fastjson.JSONObject.parseObject(singleMsg, h5bean.class);
                        listbean.add(h5bean);


                        Songlistbean songlistbean = new Songlistbean();
                        songlistbean.setThridProgramId(listbean.get(0).getId());
                        songlistbean.setChannelId("percentage-002");
                        songlistbean.setProgramName(listbean.get(0).getName());
                        songlistbean.setContentUrl(listbean.get(0).getUrl());
                        // Duration is stored as text, so the number is concatenated onto an empty
                        // string.
                        songlistbean.setDuration("" + listbean.get(0).getDuration());

                        songlistbean.setAlbumId(listbean.get(0).getAblumid());
                        songlistbean.setAlbumName(listbean.get(0).getAlbumName());

                        songlist.add(songlistbean);

                    } else {
                        //有专辑绑定，存在多个音频；
                        List<h5bean> parseArray = JSON.parseArray(singleMsg, h5bean.class);

                        h5albumbean ablumbean = com.alibaba.fastjson.JSONObject.parseObject(ablumidMsg, h5albumbean.class);


                        // Album path: each track gets the album id and name from ablumbean rather
                        // than from its own fields.
                        for (h5bean temp :parseArray){

                            Songlistbean songlistbean = new Songlistbean();
                            songlistbean.setThridProgramId(temp.getId());
                            songlistbean.setChannelId("percentage-002");
                            songlistbean.setProgramName(temp.getName());
                            songlistbean.setContentUrl(temp.getUrl());
                            songlistbean.setDuration(""+temp.getDuration());

                            songlistbean.setAlbumId(ablumbean.getAblumid());
                            songlistbean.setAlbumName(ablumbean.getAlbumName());

                            songlist.add(songlistbean);

                        }


                    }
                    // The song list is serialised to a JSON array string because demandPush takes
                    // the playlist as text.
                    JSONArray songlistarray = (JSONArray) JSON.toJSON(songlist);
                    String onlie = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                    // The push is only attempted while the stored online flag contains "ON";
                    // otherwise the user is told it was not sent.
                    if (onlie.contains("ON")) {
                        NettyManager.getmInstance().demandPush(songlistarray.toJSONString(), 0, "", 1);
                        Toast.makeText(_mActivity, R.string.online__push, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(_mActivity, R.string.offonline_not_push, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();

                // The page always gets an empty reply, whether or not the push happened or parsing
                // failed.
                function.onCallBack("");
            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("openPullRefresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("closePullRefresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Malformed JSON returns before any toast is shown; no reply is sent to the page
                // in either case.
                JSONObject ob = null;
                try {
                    ob = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                String message = ob.optString("message", "");
                Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();

            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("scanBarcode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("TAG", "scanBarcode = " + data);
                // The scan result arrives later in onActivityResult under REQUEST_CODE, which
                // replies through the callback saved here.
                Intent intent = new Intent(_mActivity, HBCaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                callBackFunction = function;
            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("startRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("TAG", "startRecord " + data);
                // Any recording still running is stopped first, so at most one recorder is
                // capturing when the new one starts.
                if (record != null && recording) {
                    record.stoprecording();
                }
                record = new recorderutil();
                record.startrecording();
                recording = true;
                // Replies "0" right after recording starts.
                function.onCallBack("0");
            }
        });
        mViewDataBinding.testBridgeWebView.registerHandler("stopRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("TAG", "stopRecord = " + data);
                record.stoprecording();
                recording = false;
                // Appending "000" to the interval's text scales a whole-number interval by 1000;
                // for example 5 becomes 5000 before being formatted with secToMMss.
                String duration = DateUtil.secToMMss(Integer.parseInt(record.gettimeinterval() + "000"));

                // The recorded bytes are Base64-encoded so they fit inside the JSON string field
                // "mp3".
                String aac = Base64.getEncoder().encodeToString(record.getdate());
                function.onCallBack("{\"mp3\" : \"" + aac + "\",\"duration\" : \"" + duration + "\"}");
            }
        });

        mViewDataBinding.testBridgeWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when the WebView has history to go back to; returning
                // false otherwise lets the host handle Back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mViewDataBinding.testBridgeWebView.canGoBack()) {
                            mViewDataBinding.testBridgeWebView.goBack();//返回上一页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * Replaces the page's JavaScript alert with a native dialog and routes the page's file-upload
     * requests to the system picker.
     */
    public class WebChromeClientImpl extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog has no button action, and it cannot be cancelled, so only the confirm
            // button closes it.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            AlertDialog dialog = b.create();
            dialog.show();
            // Confirming immediately lets the page script continue without waiting for the dialog
            // to close.
            result.confirm();
            return true;
        }

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // Each single-Uri variant stores the callback in the shared field and opens an
            // image-only picker under FILECHOOSER_RESULTCODE.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        //5.0+调用方法
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A callback still waiting from an earlier request is answered with null first, so
            // that page request is not left pending when the field is overwritten.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            mUploadMessage = filePathCallback;
            // Unlike the older variants, the intent comes from the page's own accept types and
            // options.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                // With no app to handle the intent, the field is cleared and false is returned, so
                // the WebView does not wait on this callback.
                mUploadMessage = null;
                Toast.makeText(_mActivity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes route results back to the scan callback or the file-upload
        // callback.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text; result_type 2 means decoding failed.
                // Other values and a missing intent produce no reply.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (callBackFunction != null) {
                        // JSONObject.quote escapes quotes and backslashes in the scanned text, so
                        // the reply stays valid JSON.
                        callBackFunction.onCallBack("{\"code\" : " + JSONObject.quote(result) + "}");

                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(_mActivity, "解析二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing to deliver if no upload callback is waiting.
            if (null == mUploadMessage) return;
            // A cancelled or empty pick yields null, which tells the page that no file was chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and above the stored callback is the Uri[] one from
                // onShowFileChooser, and parseResult builds that array from the result.
                mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            } else {
                mUploadMessage.onReceiveValue(result);
            }
            // Cleared so that a later result is not delivered to a callback that was already
            // answered.
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the recorder if the page left a recording running when the fragment is destroyed.
        if (record != null && recording) {
            record.stoprecording();
            recording = false;
        }
        super.onDestroy();
    }

    // call back
    CallBackFunction callBackFunction;
    /**
     * Request code for the barcode scanner; it must differ from FILECHOOSER_RESULTCODE (1) for the
     * routing in onActivityResult to work.
     */
    public static final int REQUEST_CODE = 10009;
}
