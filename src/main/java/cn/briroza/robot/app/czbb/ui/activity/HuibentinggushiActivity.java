/*
 * Hosts a bridge-enabled WebView that loads the picture-book page and answers named JavaScript
 * calls from it. The page can ask for the device serial and the online state, push one track or a
 * whole album as a Songlistbean list handed to PlaypushActivity, show a toast, or request a
 * barcode scan. The scan path is split across two calls: the scanBarcode handler stores its
 * callback in callBackFunction and starts the scanner, and onActivityResult later answers that
 * stored callback. PushRecord posts one play record through execute, which puts the request on the
 * NoHttp queue.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.logic.bean.h5albumbean;
import cn.briroza.robot.app.czbb.logic.bean.h5bean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.android.log.Log;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuibentinggushiActivity extends AppCompatActivity {
    private BridgeWebView mWebView;
    /**
     * Holds the callback of the latest scanBarcode call until onActivityResult delivers the
     * scanned text; a second scan request before the first returns replaces it, so only the latest
     * page call is answered.
     */
    CallBackFunction callBackFunction;
    /**
     * Request code for the scanner activity; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int REQUEST_CODE = 10009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huibentinggushi);

        mWebView = (BridgeWebView) findViewById(R.id.test_bridge_webView);
        initWebView();
    }

    private void initWebView() {
        mWebView.loadUrl(Const.HUIBEN_TINGTING);
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an https page load some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Enables the page's localStorage and sessionStorage.
        mWebView.getSettings().setDomStorageEnabled(true);

        //注册接口完成事件
        mWebView.registerHandler("getHardwareMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.TEST("h5 test " + data);
                LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
                // Only the part of mid before the first hyphen is sent as sn, e.g. a mid of
                // "ABC-123" gives sn "ABC"; a mid without a hyphen is sent whole.
                String[] split = loginInfoBean.getDevice().getMid().split("-");
                LogUtil.TEST("h5 test " + split[0]);
                // The reply is built by string concatenation from sn and a fixed channel value.
                function.onCallBack("{\"sn\" : \"" + split[0] + "\",\"channel\" : \"YHK_book_zm236_H5\"}");
            }
        });
        mWebView.registerHandler("getHardwareStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.TEST("h5 test " + data);
                // The "IsOnline" preference defaults to "OLE_OFFLINE" when unset; any value
                // containing "ON" counts as online and gets status 0, everything else gets status
                // 1.
                String on_off = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                if (on_off.contains("ON")) {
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
                    // An empty ablumidMsg selects single-track mode, where singleMsg is one h5bean
                    // object carrying its own album id and name. Otherwise singleMsg is an array
                    // of h5bean, and ablumidMsg supplies one album id and name for every track.
                    String ablumidMsg = ob.optString("ablumidMsg", "");
                    String value = ob.optString("singleMsg", "");
                    List<Songlistbean> list = new ArrayList<>();
                    List<h5bean> listbean = new ArrayList<>();
                    ob.optString("albumName", "");
                    if (ablumidMsg.equals("")) {
                        h5bean bean = com.alibaba.fastjson.JSONObject.parseObject(value, h5bean.class);
                        listbean.add(bean);
                        //处理List数据
                        Songlistbean songlistbean = new Songlistbean();
                        songlistbean.setThridProgramId(listbean.get(0).getId());
                        // Every pushed track gets channel id "percentage-002", the same value
                        // PushRecord sends.
                        songlistbean.setChannelId("percentage-002");
                        songlistbean.setProgramName(listbean.get(0).getName());
                        songlistbean.setContentUrl(listbean.get(0).getUrl());
                        // Duration is stored as a string by concatenating it with "".
                        songlistbean.setDuration("" + listbean.get(0).getDuration());
                        songlistbean.setAlbumId(listbean.get(0).getAblumid());
                        songlistbean.setAlbumName(listbean.get(0).getAlbumName());
                        list.add(songlistbean);
                    } else {
                        listbean = JSON.parseArray(value, h5bean.class);
                        h5albumbean h5album = com.alibaba.fastjson.JSONObject.parseObject(ablumidMsg, h5albumbean.class);

                        for (h5bean bean : listbean) {
                            Songlistbean songlistbean = new Songlistbean();
                            songlistbean.setThridProgramId(bean.getId());
                            songlistbean.setChannelId("percentage-002");
                            songlistbean.setProgramName(bean.getName());
                            songlistbean.setContentUrl(bean.getUrl());
                            songlistbean.setDuration("" + bean.getDuration());
                            // In album mode the album fields come from h5album, not from the
                            // individual track.
                            songlistbean.setAlbumId(h5album.getAblumid());
                            songlistbean.setAlbumName(h5album.getAlbumName());
                            list.add(songlistbean);
                        }
                    }

                    // The list goes out twice: as a Serializable extra "songlist" and as a JSON
                    // string "songurl", with playback starting at position 0.
                    Intent intent = new Intent(HuibentinggushiActivity.this, PlaypushActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ArrayList is Serializable, but marshalling the intent also needs every
                    // Songlistbean element to be serializable.
                    intent.putExtra("songlist", (Serializable) list);
                    intent.putExtra("position", 0);
                    String str = JSON.toJSONString(list);
                    intent.putExtra("songurl", str);
                    JSONArray array = (JSONArray) JSON.toJSON(list);
                    // The online check is repeated here. When offline, a toast is shown and no
                    // activity starts, but the empty reply below is still sent.
                    String on_off = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                    if (on_off.contains("ON")) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(HuibentinggushiActivity.this, R.string.offonline_not_push, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                APPDataPersistent.getInstance().getLoginInfoBean();
                // The page gets an empty reply whether the push started, was refused while
                // offline, or failed with a JSONException.
                function.onCallBack("");
            }
        });
        mWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Invalid JSON is logged and produces no toast; this handler never calls function
                // back.
                JSONObject ob = null;
                try {
                    ob = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (ob == null) {
                    return;
                }
                String value = ob.optString("message", "");
                Toast.makeText(HuibentinggushiActivity.this, value, Toast.LENGTH_SHORT).show();
            }
        });
        // The pull-refresh handlers accept the call and do nothing, so the page never receives a
        // reply.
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
        mWebView.registerHandler("scanBarcode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("TAG", "handler = submitFromWeb, data from web = " + data);
                // Stored for onActivityResult, because the scan result arrives asynchronously
                // through the activity result.
                callBackFunction = function;
                Intent intent = new Intent(HuibentinggushiActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // The back key first steps back through the page history. Returning false when there is no
        // history lets the activity handle back normally.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 forwards the decoded text to the page, 2 shows a failure toast,
                // and any other value does nothing. The callback is not cleared after use.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(result);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Posts a record of one pushed program: device mid, album and content fields, contentType
     * fixed at 1, price 0, the shared channel id, and recordTime in epoch milliseconds, with the
     * login token as a header. The reply is only logged.
     */
    private void PushRecord(String albumid, String albumname, String name, String id, String duration, String url) {
        LoginInfoBean info = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = info.getToken();
        long time = System.currentTimeMillis();

        StringReqeust json = new StringReqeust(Const.USER_PUSH_RECORD);
        json.add("mid", info.getDevice().getMid());
        json.add("albumId", albumid);//对应专辑的albumid
        json.add("albumName", albumname);//专辑名称
        json.add("contentName", name);//对应的节目名称
        json.add("contentId", id);//对应节目id
        json.add("contentTime", duration);//节目时长
        json.add("contentUrl", url);//节目url
        json.add("contentType", 1);//节目固定为1
        json.add("contentPrice",0);
        json.add("channelId", "percentage-002");

        json.add("recordTime", "" + time);
        json.addHeader("token", token);

        execute(json, new ResponseListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> response) {
                super.onSucceed(what, response);
                // A null result here would throw inside the success callback.
                LogUtil.debug("推送验证 推送 onsucceed" + response.getResult().toString());
            }

            @Override
            public void onFailed(int what, String errmsg) {
                super.onFailed(what, errmsg);
                LogUtil.debug("推送验证 推送 onFailed" + what + errmsg);
            }

        });
    }

    /**
     * Adds the request to the shared NoHttp queue with what fixed at 0, wrapping the listener in
     * DefaultResponseListener, so callbacks cannot tell requests apart by what.
     */
    protected <T> void execute(AbstractRequest<T> request,
                               ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request,
                new DefaultResponseListener<T>(request, listener));
    }


}
