/*
 * An immutable record of one TUTK peer. Its three values are set once in the constructor and then
 * only read through getters; RobotMindLogic, for example, reads the device uid of the first entry.
 */
package cn.briroza.robot.app.czbb.common.tutk;

/**
 * 一条 TUTK 连接的对端: 设备 uid、设备帐号(mid)和昵称.
 */
public class ConnectInfo {

    private final String mDeviceUID;
    private final String mAccountId;
    private final String mNickName;

    public ConnectInfo(String deviceUID, String accountId, String nickName) {
        mDeviceUID = deviceUID;
        mAccountId = accountId;
        mNickName = nickName;
    }

    public String getmDeviceUID() {
        return mDeviceUID;
    }

    public String getmAccountId() {
        return mAccountId;
    }

    public String getmNickName() {
        return mNickName;
    }
}
