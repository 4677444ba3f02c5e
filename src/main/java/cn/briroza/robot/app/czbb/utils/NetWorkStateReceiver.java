/*
 * Listens for connectivity-change broadcasts and logs the state of the device's networks. Below
 * Lollipop it queries NetworkInfo by Wi-Fi and mobile type, and from Lollipop on it walks every
 * Network that getAllNetworks returns. Both paths log the result of
 * NetStateUtil.isNetworkConnected. Both also share one throttle: the currTime field records when a
 * network was last seen as available, so the "can login" message is logged at most once per five
 * seconds.
 */
package cn.briroza.robot.app.czbb.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.yanzhenjie.nohttp.tools.NetUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Time in milliseconds of the last broadcast that passed the throttle. Because it starts at 0,
     * the first broadcast that sees an available network always passes.
     */
    long currTime = 0 ;
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        // Branches at Lollipop (API 21) because getAllNetworks and getNetworkInfo(Network) exist
        // only from that level.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            } else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected() && (dataNetworkInfo == null || !dataNetworkInfo.isConnected())) {
            } else if ((wifiNetworkInfo == null || !wifiNetworkInfo.isConnected()) && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            } else {
            }
            LogUtil.debug("netstae" +"==" +NetStateUtil.isNetworkConnected(context));
            // Example: with currTime at 10000, a broadcast at 14000 gives 4000, which is not over
            // 5000, so nothing is logged and currTime stays. One at 15001 passes and moves
            // currTime to 15001.
            if (System.currentTimeMillis() - currTime > 5000 && NetUtils.isNetworkAvailable() )
            {
                LogUtil.debug("netstae1 can login");
                currTime = System.currentTimeMillis();
            }
        }else{
            System.out.println("API level 大于23");
            //获得ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取所有网络连接的信息
            Network[] networks = connMgr.getAllNetworks();
            //用于存放网络连接信息
            StringBuilder sb = new StringBuilder();
            //通过循环将网络信息逐个取出来
            for (int i=0; i < networks.length; i++){
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                // Entries are appended with no separator, so the final log line runs the
                // per-network reports together.
                sb.append(networkInfo.getTypeName() + " connect is "+networkInfo.isConnected());
            }
            if (System.currentTimeMillis() - currTime > 5000 && NetUtils.isNetworkAvailable() )
            {
                LogUtil.debug("netstae1 can login");
                currTime = System.currentTimeMillis();
            }
            LogUtil.debug("netstae1" +"==" +NetStateUtil.isNetworkConnected(context) + " " + sb);
        }

    }

}
