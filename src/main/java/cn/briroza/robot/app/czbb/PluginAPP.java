/*
 * Keeps the host application in one static field and hands it to WindowUtils and NoHttp in
 * setInstance. getInstance returns null until setInstance has run, so setInstance must come before
 * any czbb request.
 */
package cn.briroza.robot.app.czbb;

import android.app.Application;

import cn.briroza.robot.app.czbb.utils.WindowUtils;

import com.yanzhenjie.nohttp.NoHttp;

/**
 * czbb 部分使用的全局 Application, 由宿主应用(KarApplication)启动时设置.
 */
public class PluginAPP {

    private static Application sInstance;

    private PluginAPP() {
    }

    public static void setInstance(Application application) {
        sInstance = application;
        WindowUtils.init(application);
        // czbb 的请求与网络状态检查 (NetUtils) 都用这个 context
        NoHttp.initialize(application);
    }

    public static Application getInstance() {
        return sInstance;
    }
}
