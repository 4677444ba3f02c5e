package cn.briroza.robot.app.czbb.common;

import cn.briroza.robot.app.czbb.common.tutk.ConnectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话相关的全局状态.
 */
public class App {

    /**
     * 当前通话中本端使用的 TUTK uid, 由 Netty 的呼叫应答写入, 续约(extendcall)时发送.
     */
    public static String sSelfUID;

    /**
     * 当前通话中本端的帐号 id
     */
    public static String sSelfAccountID;

    /**
     * 已建立的 TUTK 连接(每台设备一条), 语音通话从第一条发起.
     */
    public static final List<ConnectInfo> sConnectList = new ArrayList<>();

    private App() {
    }
}
