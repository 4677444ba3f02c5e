/*
 * Reads the phone's hotspot configuration once, in the constructor, by calling
 * getWifiApConfiguration through reflection, and keeps it for the getters. getSecurity classifies
 * any WifiConfiguration into one of three numbers.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.BitSet;

/**
 * 手机热点 (AP) 的设置: 名称与加密方式. 系统没有公开读取热点设置的接口, 经 WifiManager 的
 * getWifiApConfiguration 读取; 读不到时为 null.
 */
public class WifiAPUtils {

    private WifiConfiguration mApConfiguration;

    public WifiAPUtils(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = WifiManager.class.getMethod("getWifiApConfiguration");
            mApConfiguration = (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception e) {
            mApConfiguration = null;
        }
    }

    public WifiConfiguration getWifiConfiguration() {
        return mApConfiguration;
    }

    /**
     * 热点名称, 没有热点设置时为 null
     */
    public String getApSSID() {
        return mApConfiguration == null ? null : mApConfiguration.SSID;
    }

    /**
     * 加密方式: 0 WPA/WPA2 (含企业), 1 WEP, 2 无密码 (含 config 为 null).
     */
    public static int getSecurity(WifiConfiguration config) {
        if (config == null) {
            return 2;
        }
        // A key in the first WEP slot is checked first, so it decides the result before key
        // management is looked at.
        if (config.wepKeys[0] != null) {
            return 1;
        }
        BitSet keyMgmt = config.allowedKeyManagement;
        // Open means no key management bits are set, or only NONE is set. A configuration with
        // WPA_PSK set returns 0.
        boolean open = keyMgmt.isEmpty() || (keyMgmt.cardinality() == 1 && keyMgmt.get(WifiConfiguration.KeyMgmt.NONE));
        return open ? 2 : 0;
    }
}
