/*
 * Declares the smart-device operations: bind and unbind, list bound devices, read base, detail and
 * status info, read interaction history, update profile and avatar, and pass orders. Void methods
 * return nothing themselves, and the only reporting path the interface offers is the
 * UniKarCallback set with setKarCallback. All other methods hand back their value or an int status
 * directly.
 */
package com.altemex.kar.device;

import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import java.util.List;

/**
 * 智能设备管理接口, 由 UniKarDeviceManagerImpl 实现
 */
public interface UniKarDeviceManager {
    void setKarCallback(com.altemex.kar.client.UniKarCallback callback);

    /**
     * First of three bind forms: by DeviceParams, by verification code with a void return, and by
     * verification code through bindDeviceSyn.
     */
    void bindDevice(DeviceParams deviceParams);

    void bindDevice(String verifyCode);

    /**
     * Unlike the void bind forms, returns the DeviceBindInfoBean reply directly.
     */
    DeviceBindInfoBean bindDeviceSyn(String verifyCode);

    void unBindDevice(DeviceParams deviceParams);

    /**
     * Takes no argument; the other unbind forms take DeviceParams or an explicit udid and device
     * appkey.
     */
    void unBindDevice();

    void unBindDevice(String deviceUdid, String deviceAppkey);

    void getMyBindDevice(DeviceParams deviceParams);

    void getMyBindDevice();

    /**
     * Returns the DeviceUniqueInfo list that the list-based base, detail, status and history
     * queries below take as input.
     */
    List<DeviceUniqueInfo> getBindDeviceInfoList();

    DeviceBaseInfo getDefaultDeviceBaseInfo();

    List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    DeviceDetailInfo getDefaultDeviceDetailInfo();

    List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    DeviceStatusInfo getDefaultDeviceStatusInfo();

    List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList);

    /**
     * Takes a list of devices, while the overload below takes one; both add an int offset and a
     * start time given as a String.
     */
    InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> deviceUniqueInfoList, int offset, String startTime);

    InteractHistory getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int offset, String startTime);

    String queryUserAudioBySessionId(String sessionId);

    int updateDeviceInfo(String udid, String dAppkey, String nickName, String bbName, String gender, String birth);

    /**
     * Same profile fields as updateDeviceInfo, without udid and dAppkey.
     */
    int updateDefaultDeviceInfo(String nickName, String bbName, String gender, String birth);

    /**
     * Returns a String, unlike the other update calls, which return an int status.
     */
    String transferOrder(String udid, String dAppkey, String deviceOrder, String userOrder);

    int updateDeviceAvatar(String avatarFilePath);
}
