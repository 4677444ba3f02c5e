package com.altemex.kar.client;

/**
 * 服务器设置: 所有后端都指向本机的替身服务器.
 */
public class KarConstants {
    /** 故事机内容/设备/用户服务 */
    public static String SERVER_DOMAIN = "http://127.0.0.1:18086";
    /** 用户中心 (帐号, token, 服务器时间) */
    public static String ACCOUNT_SERVER_DOMAIN = "http://127.0.0.1:18086";
    /** 群聊服务 */
    public static String CHAT_SERVER_DOMAIN = "http://127.0.0.1:18086";
}
