/*
 * Lazily created singleton that starts the chat SDK at most once, and only in the process whose
 * name equals the package name. A failed check leaves sdkInited false, so a later init call tries
 * again, while every call after a success returns true at once. Both methods are synchronized, so
 * concurrent first calls cannot start the SDK twice.
 */
package cn.briroza.robot.wlxq.ui.easeui.controller;

import android.app.ActivityManager;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.List;

/**
 * 环信 UI 的入口: 只在应用主进程中初始化一次环信 SDK.
 */
public final class EaseUI {

    private static EaseUI instance;
    private boolean sdkInited;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * 初始化环信 SDK
     *
     * @return true: 已初始化(本次或之前); false: 不在主进程, 未初始化
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        Context appContext = context.getApplicationContext();
        String processName = getProcessName(appContext, android.os.Process.myPid());
        // Other processes of the app (services) must not start the SDK a second time.
        if (processName == null || !processName.equals(appContext.getPackageName())) {
            return false;
        }
        EMClient.getInstance().init(appContext, options);
        sdkInited = true;
        return true;
    }

    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, an empty process list or a pid not found in it all yield null, which
        // init treats as not being the main process.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
