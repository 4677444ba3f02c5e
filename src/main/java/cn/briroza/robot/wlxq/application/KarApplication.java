/*
 * Application class that sets up logging, caching, image loading, crash reporting, messaging and
 * web-view libraries. It does this only when running in the app's main process. It also keeps two
 * pieces of app-wide state: the controlled device, cached in memory and persisted through
 * SharedPreferencesUtils, and a static list of network-change listeners. A connectivity receiver
 * registered in onCreate turns each change into NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI and
 * passes it to every listener in that list. getInstance stays null until main-process setup has
 * run.
 */
package cn.briroza.robot.wlxq.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.wlxq.gangxiang.util.Configuration;
import cn.briroza.robot.wlxq.model.DeviceInfo;
import cn.briroza.robot.wlxq.util.Density;
import cn.briroza.robot.wlxq.util.EasemobHelper;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.bugtags.library.Bugtags;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.communicate.mqtt.ParamConfig;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.lifecycle.LifecycleDispatcher;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KarApplication extends MultiDexApplication {

    /**
     * Codes passed to listeners. getNetWorkState also returns -1, the same as NETWORK_NONE, for a
     * connected network that is neither Wi-Fi nor mobile.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;
    /**
     * Static and shared by all callers; the receiver's loop and removals lock on this list object.
     */
    static List<OnNetWorkChangeListener> netWorkStatusListeners = new ArrayList<>();
    private static KarApplication instance;
    NetWorkBroadcastReceiver netWorkBroadcastRecever;
    /**
     * Loaded lazily from preferences by getControlledDevice, and overwritten by
     * setControlledDevice.
     */
    private DeviceInfo mControlledDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        String curProcess = getProcessName(this, android.os.Process.myPid());
        // Other processes, whose names differ from the package name, skip all setup. If
        // getProcessName returns null, the comparison is false and nothing is set up either.
        if (getPackageName().equals(curProcess)) {
            PluginAPP.setInstance(this);
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            showLanguage(language, locale.getCountry());
            Density.setDensity(this, 375.0F);
            MultiDex.install(this);
            FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(0)
                    .methodOffset(7)
                    .tag("KarLogTag")
                    .build();
            ParamConfig.setIsOutNet(true);
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
            UnisCacheUtils.initCache(this);
            // Assigned only here, so getInstance returns null in non-main processes and before
            // this line runs.
            instance = this;
            UniKarUtilsManager uniKarUtilsManager = new UniKarUtilsManager(getApplicationContext());
            uniKarUtilsManager.setAppkey("YOUR_UNIKAR_APP_KEY");
            uniKarUtilsManager.setSecret("YOUR_UNIKAR_APP_SECRET");
            ZXingLibrary.initDisplayOpinion(this);
            Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0);
            EasemobHelper.getInstance().initEasemob(getApplicationContext());
            // Create global configuration and initialize ImageLoader with
            // this
            // configuration
            initImageLoader(getApplicationContext());
            // Receives connectivity broadcasts for as long as the application lives; no unregister
            // call is made.
            netWorkBroadcastRecever = new NetWorkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkBroadcastRecever, intentFilter);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            // Makes sure the KAR folder exists on external storage; the result of mkdirs is not
            // checked.
            File appFile = new File(Environment.getExternalStorageDirectory()+"/KAR/");
            if (!appFile.exists()){
                appFile.mkdirs();
            }
            initTencentX5();
            initLifecycleListener();
            Configuration.Build.init(this).perform();
            Fresco.initialize(this);
        }
    }

    /**
     * Starts Tencent X5 web-view setup; the callback only logs whether the view init finished.
     */
    private void initTencentX5(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("KarApplication"," onViewInitFinished is "+arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(),cb);
    }

    public void setControlledDevice(DeviceInfo deviceInfo){
        // Persists before caching, so a later getControlledDevice in a new process can reload the
        // same device.
        SharedPreferencesUtils.saveControlledDevice(this,deviceInfo);
        this.mControlledDevice = deviceInfo;
    }

    public DeviceInfo getControlledDevice(){
        // While nothing is stored and the load returns null, every call reads preferences again.
        if(mControlledDevice == null){
            mControlledDevice = SharedPreferencesUtils.getControlledDevice(this);
        }
        return mControlledDevice;
    }

    private void initLifecycleListener(){
        LifecycleDispatcher.registerActivityLifecycleCallbacks(this, new ActivityLifecycleListener());
        LifecycleDispatcher.registerFragmentLifecycleCallbacks(this, new FragmentLifecycleListener());
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param cxt
     * @param pid
     * @return 返回进程的名字
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initImageLoader(Context context) {
        // UIL's StorageUtils.getOwnCacheDirectory resolves KAR/ under external storage when it
        // can, otherwise under the app cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "KAR/");
        // The size-limited cache keeps its own folder: clearing it empties the folder with its
        // subfolders, and KAR also holds the tts recordings and the photos (KAR/tts, KAR/temp).
        DiskCache diskCache;
        try {
            // Size limit 50 * 1024 * 1024 = 52,428,800 bytes. If the LRU cache cannot be opened,
            // the unlimited cache on the whole KAR folder takes over.
            diskCache = new LruDiscCache(new File(cacheDir, "images"), new HashCodeFileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = new UnlimitedDiscCache(cacheDir);
        }
        // Thread priority is NORM_PRIORITY - 2 = 3, so decoding yields to the UI. With LIFO order,
        // the most recently requested images load first. Weak memory references let the system
        // reclaim bitmaps under memory pressure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                // 50 Mb
                .diskCache(diskCache).memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static KarApplication getInstance() {
        return instance;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice until it is removed twice.
     */
    public void addOnNetWorkChangeListener(OnNetWorkChangeListener onNetWorkStatusListener) {
        if (netWorkStatusListeners == null) {
            netWorkStatusListeners = new ArrayList<OnNetWorkChangeListener>();
        }
        netWorkStatusListeners.add(onNetWorkStatusListener);
    }

    public void removeOnNetWorkChangeListener(OnNetWorkChangeListener onNetWorkChangeListener) {
        synchronized (netWorkStatusListeners) {
            if (netWorkStatusListeners != null) {
                // List.remove drops only the first matching entry.
                netWorkStatusListeners.remove(onNetWorkChangeListener);
            }
        }
    }

    public class NetWorkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean isConnectivityChange = action.equals("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                if (isConnectivityChange) {
                    // The state is computed once per broadcast, and every listener gets the same
                    // value in the order it was added.
                    int netStatus = getNetWorkState(context);
                    synchronized (netWorkStatusListeners) {
                        for (int i = 0; i < netWorkStatusListeners.size(); i++) {
                            netWorkStatusListeners.get(i).onNetWorkStatusChange(netStatus);
                        }
                    }
                }
            } catch (Exception e) {
                Toaster.showShortToast(context, "请打开网络相关权限");
            }

        }

        /**
         * Examples: a connected Wi-Fi network gives 1, connected mobile data gives 0, and no
         * active connection gives -1. A connected network of another type, such as Ethernet, falls
         * through to the final -1.
         */
        public int getNetWorkState(Context context) {
            // 得到连接管理器对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_WIFI)) {
                    return NETWORK_WIFI;
                } else if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_MOBILE)) {
                    return NETWORK_MOBILE;
                }
            } else {
                return NETWORK_NONE;
            }
            return -1;
        }
    }

    public interface OnNetWorkChangeListener {
        void onNetWorkStatusChange(int netWorkState);
    }

    /**
     * Only zh with the country TW selects Traditional Chinese; every other locale, English
     * included, selects Simplified Chinese. The choice is also saved as the TW-language flag, and
     * updateConfiguration applies it to this application's resources.
     */
    protected void showLanguage(String language, String country) {
        Resources resources = getResources();
        android.content.res.Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        if (language.equals("zh") && country.equals("TW")) {
            config.locale = Locale.TRADITIONAL_CHINESE;
            SharedPreferencesUtils.setTWLanguage(this, true);
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
            SharedPreferencesUtils.setTWLanguage(this, false);
        }
        resources.updateConfiguration(config, dm);
    }

}
