package com.altemex.netconnect;

import java.net.InetAddress;

/**
 * 配网结果: 设备的 bssid 和地址.
 */
public interface IRdatouchResult {
    /** 设备是否已收到 Wi-Fi 信息并应答 */
    boolean isSuc();

    /** 任务是否被中断 */
    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
