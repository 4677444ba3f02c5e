/*
 * Turns the phone's Wi-Fi name, a typed password and the logged-in user's uid into a QR image,
 * then waits for a bind command. onCreate pre-fills the network name, registers with EventBus and
 * opens the NettyManager connection when a login is stored. The button checks the password length
 * and shows the code. A BindCMDEvent with command 121000 starts AddDeviceActivity for a result,
 * and onActivityResult either opens MainActivity or asks for a rescan. The EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.BindCMDEvent;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.ui.MainActivity;
import cn.briroza.robot.app.czbb.utils.LogUtil;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv;
    ImageView view;
    RelativeLayout iback;
    EditText wifiname;
    EditText wifipassword;
    Button button;
    LinearLayout erweimalayout;
    LinearLayout wifilayout;
    wifiguide wifiguide;
    /**
     * Tags the AddDeviceActivity launch so onActivityResult can tell its result from any other.
     */
    public static final int ADD_DEVICE_REQUEST_CODE = 10001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags exist only from KitKat on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        setContentView(R.layout.activity_wifi);
        // Registered before any command can arrive, so a bind event is not missed while the screen
        // is open.
        EventBus.getDefault().register(this);
        view= (ImageView) findViewById(R.id.line);
        wifiname= (EditText) findViewById(R.id.name);
        wifipassword= (EditText) findViewById(R.id.password);
        wifipassword.requestFocus();
        button= (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        erweimalayout= (LinearLayout) findViewById(R.id.erweimalayout);
        wifilayout= (LinearLayout) findViewById(R.id.wifi);
        iv= (ImageView) findViewById(R.id.erweima);
        // The field is overwritten only when a quoted SSID was read; otherwise it keeps the
        // layout's text.
        String name = getWifiname();
        if(name!=null)
            wifiname.setText(name);
        wifiguide=new wifiguide(this);
        // Whenever the guide popup closes, the window goes back to full opacity.
        wifiguide.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        // The connection is opened only for a stored login; without one the screen still works but
        // only logs.
        if (loginInfoBean.hasLogin()) {
            LogUtil.debug("main has login");
            // 连接
            NettyManager.getmInstance().connect();
        } else {
            Log.e("--", "lgq" + " login3");
        }
        iback= (RelativeLayout) findViewById(R.id.iv_back);
        iback.setOnClickListener(this);
    }
    private  String getWifiname(){
        WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        int wifiState = wifiMgr.getWifiState();
        WifiInfo info = wifiMgr.getConnectionInfo();
        List<ScanResult> resultList = wifiMgr.getScanResults();
        String name;
        // Scan results are only logged, one line per network; the returned name comes from the
        // current connection below.
        for(int i=0; i<resultList.size(); i++){
            ScanResult result = resultList.get(i);
            name = result.SSID;
            LogUtil.debug(i+"wifi - " +name);

        }
        // getSSID returns a real network name wrapped in double quotes, so the first and last
        // characters are cut: "home" in quotes becomes home. An unquoted value gives no name.
        String ssid = info!=null?info.getSSID():null;
        name=ssid!=null&&ssid.length()>=2&&ssid.startsWith("\"")&&ssid.endsWith("\"")?ssid.substring(1,ssid.length()-1):null;
        LogUtil.debug("wifi - " +name);
        return name;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for ADD_DEVICE_REQUEST_CODE count; RESULT_OK opens MainActivity, and any
        // other code, cancel included, shows the rescan toast.
        if (requestCode == ADD_DEVICE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.TEST("绑定成功");
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                // 跳转主页
                startActivity(new Intent(this, MainActivity.class));
            } else {
                Toast.makeText(this, "绑定失败请重新扫码", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.button:
                // An empty password passes, as does one of 8 or more characters; lengths 1 to 7
                // show the toast and stop, so a 5-character entry never reaches the QR step.
                if(wifipassword.getText().length()<8&&wifipassword.getText().length()!=0){
                    Toast.makeText(this, "密码长度小于8位", Toast.LENGTH_SHORT).show();
                    return;
                }
                wifilayout.setVisibility(View.GONE);
                LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
                // The payload is name, password and uid joined by semicolons, drawn as a 700 by
                // 700 pixel code with no logo: home, 12345678 and 42 become "home;12345678;42".
                Bitmap midBitmap = CodeUtils.createImage(wifiname.getText()+";"+wifipassword.getText()+";"+loginInfoBean.getUid()
                         , 700, 700,null);
                // The input form is hidden and the code layout shown in its place.
                erweimalayout.setVisibility(View.VISIBLE);
                iv.setImageBitmap(midBitmap);


                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changing the attributes object alone does nothing until it is set back on the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * 处理 接收的命令
     *
     * @param bindCMDEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindCMDEvent bindCMDEvent) {
        // Only command 121000 is acted on; any other value is ignored. The MAIN thread mode lets
        // the activity start from here.
        if (bindCMDEvent.getCmd() == 121000) {
            // 跳转绑定界面
            Intent intent = new Intent(WifiActivity.this, AddDeviceActivity.class);
            intent.putExtra(Const.EXTRA_MID, bindCMDEvent.getMid());
            startActivityForResult(intent, ADD_DEVICE_REQUEST_CODE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
