/*
 * Reads the phone's current Wi-Fi connection through WifiManager to supply the SSID and BSSID that
 * provisioning needs.
 */
package com.altemex.netconnect.operator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 读取手机当前连接的 Wi-Fi.
 */
public class RdaWifiAdminSimple {
    private final Context mContext;

    public RdaWifiAdminSimple(Context context) {
        mContext = context;
    }

    /**
     * 给定的 Wi-Fi 名称去掉系统加的引号; 为空时用当前连接的 Wi-Fi 名称.
     */
    public String getWifiConnectedSsidAscii(String ssid) {
        if (ssid == null || ssid.length() == 0) {
            WifiInfo info = getConnectionInfo();
            // When there is no connection info the SSID becomes an empty string, which passes
            // through unchanged.
            ssid = info == null ? "" : info.getSSID();
        }
        // Android can report an SSID wrapped in double quotes; "Home" with its quotes becomes
        // Home. The length > 1 check keeps a lone quote character from producing an invalid
        // substring range.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** 当前连接的 Wi-Fi 的 bssid, 未连接时为 null */
    public String getWifiConnectedBssid() {
        WifiInfo info = getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    private WifiInfo getConnectionInfo() {
        // The service is fetched from the application context; a missing service or missing
        // connection info yields null.
        WifiManager manager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }
}
