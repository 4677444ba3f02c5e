/*
 * Registers the client with the message center over HTTP and turns the JSON reply into an
 * MqttMessage that carries the MQTT connection details.
 */
package com.altemex.kar.communicate.mqtt;

import android.util.Log;

import com.altemex.kar.communicate.mqtt.bean.MqttMessage;
import com.altemex.kar.communicate.mqtt.bean.RegisterParam;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;

/**
 * 消息中心的请求.
 */
public class MqttMsgHelper {
    private static final String TAG = "MqttMsgHelper";
    /** 消息中心注册接口 (相对 MqttTransportChannel.WEB_URL) */
    private static final String REGISTER_PATH = "/mqtt/register";

    /**
     * 向消息中心注册 (同步, 在通道的工作线程中调用), 返回 MQTT 的连接信息; 请求或解析失败时返回 null.
     */
    public static MqttMessage registerMqtt(RegisterParam param) {
        try {
            // Posts the RegisterParam as a JSON body to WEB_URL plus REGISTER_PATH and waits for
            // the reply, so the calling thread is blocked until the request finishes.
            String response = OkHttpUtils.getInstance().postJsonBodySyn(null, "",
                    MqttTransportChannel.WEB_URL + REGISTER_PATH, JsonParseUtil.object2Json(param));
            Log.d(TAG, "registerMqtt response:" + response);
            return JsonParseUtil.json2Object(response, MqttMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
