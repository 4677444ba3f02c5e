/*
 * Helps the app pick and describe the controlled device. Lookups find the entry with a given Udid
 * in a DeviceAllInfo list. saveControlledDevice merges the unique, base and detail records into
 * one DeviceInfo, caches the online flag and stores the record on the application, and
 * getOnlineStatus later reads that cached flag back. The createDeviceName variants build display
 * names, falling back to text made from the Udid's last four characters.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.DeviceInfo;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;

public class DeviceMgrUtils {

    /**
     * 在列表中，根据Udid获取考拉宝多个信息详情
     *
     * @param currentKaLaBaoUdid 当前考拉宝Udiid
     * @param data               DeviceAllInfo
     */
    public static DeviceUniqueInfo getControlledDeviceUnique(String currentKaLaBaoUdid, DeviceAllInfo data) {
        // Linear search by Udid; when nothing matches, the first entry is returned, and an empty
        // list makes get(0) throw.
        for (DeviceUniqueInfo kalabao : data.getUniqueInfoList()) {
            if (kalabao.getUdid().equals(currentKaLaBaoUdid)) {
                return kalabao;
            }
        }
        return data.getUniqueInfoList().get(0);
    }

    /**
     * 在列表中，根据Udid获取考拉宝简明信息
     *
     * @param currentKaLaBaoUdid 当前考拉宝Udiid
     * @param data               DeviceAllInfo
     */
    public static DeviceBaseInfo getControlledDeviceSimple(String currentKaLaBaoUdid, DeviceAllInfo data) {
        // Same search and first-entry fallback as getControlledDeviceUnique, run over the base
        // records.
        for (DeviceBaseInfo kalabao : data.getBaseInfos()) {
            if (kalabao.getUdid().equals(currentKaLaBaoUdid)) {
                return kalabao;
            }
        }
        return data.getBaseInfos().get(0);
    }

    /**
     * 在列表中，根据Udid获取考拉宝详细信息
     *
     * @param currentKaLaBaoUdid 当前考拉宝Udiid
     * @param data               DeviceAllInfo
     */
    public static DeviceDetailInfo getControlledDeviceDetail(String currentKaLaBaoUdid, DeviceAllInfo data) {
        // Same search and first-entry fallback as getControlledDeviceUnique, run over the detail
        // records.
        for (DeviceDetailInfo kalabao : data.getDetailInfos()) {
            if (kalabao.getUdid().equals(currentKaLaBaoUdid)) {
                return kalabao;
            }
        }
        return data.getDetailInfos().get(0);
    }


    /**
     * 缓存当前正在控制的设备信息
     *
     * @param deviceUniqueInfo 建议信息
     * @param baseInfo         基本信息
     * @param detailInfo       详细信息
     */
    public static void saveControlledDevice(DeviceUniqueInfo deviceUniqueInfo,
                                            DeviceBaseInfo baseInfo,
                                            DeviceDetailInfo detailInfo) {
        // 保存当前设备唯一信息
        DeviceInfo deviceInfo = new DeviceInfo();
        // Udid and dAppkey come from deviceUniqueInfo while the cache key below uses baseInfo's
        // Udid, so all three records should describe the same device.
        deviceInfo.setUdid(deviceUniqueInfo.getUdid());
        deviceInfo.setdAppkey(deviceUniqueInfo.getdAppkey());

        // 保存基本信息
        deviceInfo.setOnline(baseInfo.getOnline());
        deviceInfo.setBatPer(baseInfo.getBatPer());
        deviceInfo.setImgVer(baseInfo.getImgVer());
        deviceInfo.setAppVer(baseInfo.getAppVer());
        deviceInfo.setSdCard(baseInfo.getSdCard());
        deviceInfo.setSleepIdleTime(Integer.valueOf(baseInfo.getSleepIdleTime()));
        deviceInfo.setTtsPronouncePersonId(baseInfo.getTtsPronouncePersonId());
        deviceInfo.setTtsPronouncePersonName(baseInfo.getTtsPronouncePersonName());
        deviceInfo.setPlayMode(baseInfo.getPlayMode());
        // 保存详细信息
        deviceInfo.setNickName(detailInfo.getNickName());
        deviceInfo.setBbName(detailInfo.getBbName());
        deviceInfo.setGender(detailInfo.getGender());
        deviceInfo.setBirthday(detailInfo.getBirthday());
        deviceInfo.setAvatarURL(detailInfo.getAvatarURL());

        // The key is online_status plus the Udid; getOnlineStatus builds the same key from the
        // Udid stored by SharedPreferencesHelper.
        UnisCacheUtils.put("online_status" + baseInfo.getUdid(), baseInfo.getOnline());

        // Stores the merged record on the application singleton for later callers.
        KarApplication.getInstance().setControlledDevice(deviceInfo);

    }

    /**
     * 考拉宝在线状态，未缓存时为2
     */
    public static int getOnlineStatus() {
        // Returns 2 when nothing is cached for this Udid, or when reading or casting the cached
        // value throws.
        int status = 2;
        String udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        try {

            if (UnisCacheUtils.getResult("online_status" + udid) != null) {
                status = ((Integer) UnisCacheUtils.getResult("online_status" + udid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static String createDeviceName(DeviceDetailInfo deviceDetailInfo, Context context) {
        String deviceName = "";
        if (TextUtils.isEmpty(deviceDetailInfo.getNickName()) || deviceDetailInfo.getNickName().equals(deviceDetailInfo.getUdid())) {
            // The Udid must have at least four characters for substring; e.g. a Udid ending A1B2
            // gives the device_string text followed by A1B2.
            deviceName = context.getString(R.string.device_string) + deviceDetailInfo.getUdid().substring(deviceDetailInfo.getUdid().length() - 4);

        } else {
            deviceName = deviceDetailInfo.getNickName();
        }
        return deviceName;
    }

    /**
     * Same rule as the DeviceDetailInfo overload, read from a DeviceInfo.
     */
    public static String createDeviceName(DeviceInfo deviceInfo, Context context) {
        String deviceName = "";
        if (TextUtils.isEmpty(deviceInfo.getNickName()) || deviceInfo.getNickName().equals(deviceInfo.getUdid())) {
            deviceName = context.getString(R.string.device_string) + deviceInfo.getUdid().substring(deviceInfo.getUdid().length() - 4);

        } else {
            deviceName = deviceInfo.getNickName();
        }
        return deviceName;
    }

    /**
     * @param name  源名称
     */
    public static String createDeviceName(String name, String udid, Context context) {
        // Returns null when udid is empty, whatever name holds.
        String deviceName = null;
        if (!TextUtils.isEmpty(udid)) {


            // A missing name, or one equal to the Udid, is replaced by the device_string text plus
            // the Udid's last four characters.
            if (TextUtils.isEmpty(name) || name.equals(udid)) {
                deviceName = context.getString(R.string.device_string) + udid.substring(udid.length() - 4);
            } else {
                deviceName = name;
            }
        }
        return deviceName;
    }

    /**
     * 创建考拉宝群组类型默认名称
     *
     * @param name  源名字
     * @param udid  uuid
     * @param context 上下文
     */
    public static String createGroupDeviceName(String name, String udid, Context context) {
        String deviceName = null;
        if (!TextUtils.isEmpty(udid)) {

            if (TextUtils.isEmpty(name) || name.equals(udid)) {
                // The group variant uses the last four Udid characters alone, with no prefix text,
                // and returns null when udid is empty.
                deviceName = udid.substring(udid.length() - 4);
            } else {
                deviceName = name;
            }
        }
        return deviceName;
    }

}
