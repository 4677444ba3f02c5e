/*
 * Scans for Wi-Fi networks and gives the configure-Wi-Fi fragment a list of networks, each with a
 * cipher type, and reports which configured network the device is connected to. startScan only
 * asks the system to scan, and getScanResult reads whatever results the WifiManager holds at that
 * moment. getScanResult refills the shared mWifiInfoList and posts it to the fragment through the
 * paused handler. getConnectWifi and the two cipher helpers are read-only lookups against
 * WifiManager.
 */
package cn.briroza.robot.wlxq.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.briroza.robot.wlxq.model.device.WifiItemInfo;
import cn.briroza.robot.wlxq.ui.device.ConfigureWifiFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;

import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

public class WifiListPresenter extends AppBasePresenter<ConfigureWifiFragment> {

    private static final String TAG = "WifiListPresenter";
    private ConfigureWifiFragment mConfigureWifiFragment;
    private WifiManager mWifiManager;
    private List<WifiItemInfo> mWifiInfoList = new ArrayList<>();

    public WifiListPresenter(PausedHandler handler, ConfigureWifiFragment fragment) {
        super(handler);
        mConfigureWifiFragment = fragment;
        // The fragment must be attached to an activity when the presenter is built, because
        // getActivity() is dereferenced here to reach the application context.
        mWifiManager = (WifiManager) mConfigureWifiFragment.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }


    public void startScan() {
        if (mWifiManager != null) {
            mWifiManager.startScan();
        }
    }

    /**
     * 获取Wif扫描结果
     */
    public void getScanResult() {
        if (mWifiManager != null) {
            List<ScanResult> list = mWifiManager.getScanResults();
            Log.d(TAG, "getScanResult: " + JsonTool.toJson(list));
            // Entries are deduplicated by their JSON form, so two access points named Home with
            // WPA collapse into one entry, while Home with WPA and Home with WEP stay as two.
            final ArrayList<String> needCon = new ArrayList<>();
            if (list != null && list.size() != 0) {
                needCon.clear();
                for (ScanResult scanResult : list) {
                    WifiItemInfo tmpInfo = new WifiItemInfo();
                    tmpInfo.setSsid(scanResult.SSID);
                    tmpInfo.setCipherType(getCipherType(scanResult.capabilities));
                    String json = JsonTool.toJson(tmpInfo);
                    if (!needCon.contains(json)) {
                        needCon.add(json);
                    }
                }
                // The list is cleared and the fragment notified only when the scan returned
                // results, so a null or empty scan leaves the previous list and posts nothing.
                mWifiInfoList.clear();
                for (String wifiInfo : needCon) {
                    WifiItemInfo info = JsonTool.fromJson(wifiInfo, WifiItemInfo.class);
                    mWifiInfoList.add(info);
                }
                // The fragment receives this same list instance, which the next call clears and
                // refills in place.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConfigureWifiFragment.showWifiList(mWifiInfoList);
                    }
                });
            }
        }
    }

    /**
     * 获取当前网络连接信息
     */
    public WifiItemInfo getConnectWifi() {
        if (mWifiManager == null) {
            return null;
        }

        // 得到当前连接
        WifiInfo info = mWifiManager.getConnectionInfo();
        List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
        // Returns null when no configured network matches the current connection or when
        // getConfiguredNetworks returns null.
        if (null != list) {
            for (WifiConfiguration config : list) {
                if (info.getSSID().equals(config.SSID)) {
                    String connectWiFiSSID = info.getSSID();
                    // Surrounding quotes are stripped, so "Home" with quotes becomes Home.
                    if (connectWiFiSSID.startsWith("\"") && connectWiFiSSID.endsWith("\"")) {
                        connectWiFiSSID = connectWiFiSSID.substring(1, connectWiFiSSID.length() - 1);
                    }
                    WifiItemInfo wifiItemInfo = new WifiItemInfo();
                    wifiItemInfo.setSsid(connectWiFiSSID);
                    // Frequency is only set on API 21 and above; on older devices it keeps the
                    // WifiItemInfo default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        wifiItemInfo.setFrequency(info.getFrequency());
                    }
                    return wifiItemInfo;
                }
            }
        }
        return null;
    }

    /**
     * 判断wifi加密类型
     */
    private int getCipherType(String capabilities) {
        // Returns -1 for empty capabilities, 0 for WPA (which also matches WPA2 strings such as
        // [WPA2-PSK-CCMP]), 1 for WEP and 2 for anything else, for example [ESS]. Only all-upper
        // or all-lower case spellings are matched.
        int type = -1;
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                type = 0;
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Uses the same codes as getCipherType for a saved configuration: 0 for WPA-PSK, WPA-EAP or
     * 802.1X, 1 when the first WEP key is set, and 2 otherwise. It never returns -1.
     */
    static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 0;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 0;
        }
        return (config.wepKeys[0] != null) ? 1 : 2;
    }
}
