/*
 * Process-wide switch between the outer-network and inner-network message center, kept in a static
 * field that starts as true until setIsOutNet changes it.
 */
package com.altemex.kar.communicate.mqtt;

/**
 * 推送通道的网络设置: 外网或内网的消息中心.
 */
public class ParamConfig {
    private static boolean isOutNet = true;

    public static boolean isOutNet() {
        return isOutNet;
    }

    public static void setIsOutNet(boolean outNet) {
        isOutNet = outNet;
    }
}
