/*
 * Turns a device status report, which is a JSON array of objects, into a list of
 * DeviceStatusMessage by mapping each element with Gson.
 */
package cn.briroza.robot.wlxq.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 *mqtt消息解析方法
 */
public class MqttMessageParse {
    /**
     * 解析设备状态回调消息
     * @param json
     * @return
     */
    public static List<DeviceStatusMessage> json2DeviceStatusMessageArray(String json) {
        // The list is created before parsing, so malformed or non-array input returns an empty
        // list, or the entries mapped before the failure, instead of throwing.
        List<DeviceStatusMessage> deviceStatusList = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement item : jsonArray) {
                DeviceStatusMessage deviceStatus = gson.fromJson(item,DeviceStatusMessage.class);
                deviceStatusList.add(deviceStatus);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceStatusList;
    }
}
