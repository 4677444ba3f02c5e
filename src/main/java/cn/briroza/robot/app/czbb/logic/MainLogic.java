package cn.briroza.robot.app.czbb.logic;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.App;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.tutk.ConnectInfo;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.CallBean;
import cn.briroza.robot.app.czbb.netty.NettyClient;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.databinding.ActivityMainlibBinding;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;

import com.tutk.p2p.TUTKP2P;

import org.greenrobot.eventbus.EventBus;

/**
 * czbb 主页的逻辑: the login to the czbb server and the Netty link, and the TUTK side of a call.
 * The last one made is reachable through getIntance() (null before the main screen exists).
 */
public class MainLogic extends BasicLogic<ActivityMainlibBinding> {
    /**
     * TUTK channel of a call.
     */
    private static final int CHANNEL = 0;

    private static MainLogic sInstance;

    /**
     * Builds NettyManager here, on the main thread, since its handler takes the looper of the
     * thread that builds it.
     */
    public MainLogic(Activity activity, ActivityMainlibBinding dataBinding) {
        super(activity, dataBinding);
        NettyManager.getmInstance(activity.getApplicationContext());
        sInstance = this;
    }

    public static MainLogic getIntance() {
        return sInstance;
    }

    /**
     * 登录: the host app's account (its phone number and flush token) is exchanged for a czbb login,
     * which is stored, announced (UserChangeEvent) and then used to open the Netty link. May be
     * called from any thread; the reply comes on the main thread.
     */
    public void login() {
        Context context = PluginAPP.getInstance();
        EntityRequest<LoginInfoBean> request = new EntityRequest<>(Const.URL_LOGIN, LoginInfoBean.class);
        request.add("mobile", SharedPreferencesUtils.getUserPhoneNumber(context));
        request.add("flushToken", SharedPreferencesUtils.getflushToken(context));
        execute(request, new ResponseListener<LoginInfoBean>() {
            @Override
            public void onSucceed(int what, Result<LoginInfoBean> result) {
                super.onSucceed(what, result);
                if (result.getResult() == null) {
                    return;
                }
                APPDataPersistent.getInstance().setLoginInfoBean(result.getResult());
                EventBus.getDefault().post(new UserChangeEvent());
                NettyManager.getmInstance().connect();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("czbb login failed " + error);
                Toast.makeText(PluginAPP.getInstance(), "登录失败:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 通话开始 (the server accepted the ring-up): this side waits for the device to connect to it
     * (App.sSelfUID), connects to the device of NettyClient.callBean with the call's session as
     * password, and records that connection in App.sConnectList.
     */
    public void initAll() {
        TUTKP2P p2p = TUTKP2P.TK_getInstance();
        p2p.TK_device_startListening();
        CallBean call = NettyClient.callBean;
        if (call.getMdeviceUID() == null) {
            return;
        }
        DeviceBean device = APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        String name = device != null && device.getMid().equals(call.getmID()) ? device.getMidName() : call.getmID();
        App.sConnectList.add(new ConnectInfo(call.getMdeviceUID(), call.getmID(), name));
        p2p.TK_client_connect(call.getMdeviceUID(), call.getPtopSession(), CHANNEL);
    }

    /**
     * Ends every TUTK connection of the last call, both ways.
     */
    public void unInitAll() {
        TUTKP2P p2p = TUTKP2P.TK_getInstance();
        p2p.TK_client_disconnectAll();
        p2p.TK_device_disconnectAll();
        p2p.TK_device_stopListening();
        App.sConnectList.clear();
    }

    /**
     * 挂断后: this side stops waiting for the device and drops the call's connections. App.sSelfUID
     * stays, since a keep-alive may still be queued until the hang-up frame is out.
     */
    public void tutk_logout() {
        unInitAll();
    }
}
