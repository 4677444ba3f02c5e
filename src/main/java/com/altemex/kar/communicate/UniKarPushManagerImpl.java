/*
 * Bridges an MQTT transport channel to a UniKarPushListener: initPushClient builds channel
 * parameters from stored preferences and device info and then opens the channel, while channel
 * callbacks come back here and are forwarded to the listener. Incoming JSON is parsed first as
 * IotBaseProtocol to read MT, and a second time as IotIntentActionProtocol when MT is IACT. Every
 * callback checks the listener for null, so events arriving before setListener are dropped.
 */
package com.altemex.kar.communicate;

import android.content.Context;
import android.util.Log;

import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.communicate.mqtt.ChannelListener;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;

public class UniKarPushManagerImpl implements UniKarCommunicateManager, ChannelListener {

    public static final String PROTOCOL_MQTT = "Mqtt";

    private static final String TAG = UniKarPushManagerImpl.class.getName();

    private ChannelParams channelParams = new ChannelParams();

    private MqttTransportChannel mqttTransportChannel = new MqttTransportChannel();

    private Context context;

    private UniKarPushListener listener;

    /**
     * Registering here makes this object the channel's callback target for its whole life.
     */
    public UniKarPushManagerImpl() {
        mqttTransportChannel.setChannelListener(this);
    }

    @Override
    public void initPushClient(Context context) {
        // Context is stored first because setChannelParams reads preferences through it; the same
        // ChannelParams object is refilled on each call.
        this.context = context;
        setChannelParams();
        initMqttChannel(channelParams);
    }

    @Override
    public void sendMessage(String msg) {
        if (mqttTransportChannel != null) {
            Log.d(TAG, msg);
            mqttTransportChannel.sendData(msg);
        }
    }

    @Override
    public void setListener(UniKarPushListener listener) {
        this.listener = listener;
    }

    private void setChannelParams() {
        channelParams.setAppKey(SharedPreferencesHelper.getAppkey(context));
        channelParams.setAppSecret(SharedPreferencesHelper.getSecret(context));
        channelParams.setToken(SharedPreferencesHelper.getAccessToken(context));
        channelParams.setUdid(DeviceInfoUtil.getPhoneID(context));
        // Extras take the form ka= followed by the last kar account, for example ka=42 for account
        // 42.
        channelParams.setExtras("ka="+SharedPreferencesHelper.getLastKarAccount(context));
    }

    private void initMqttChannel(ChannelParams param) {
        if (param == null) {
            Log.e(TAG, "initMqttChannel has exception param is null");
            return;
        }
        Log.d(TAG, "initMqttChannel param:" + param);
        if (mqttTransportChannel != null) {
            mqttTransportChannel.createChannel(context, param);
        }
    }

    @Override
    public void onChannelConnected() {
        if (listener != null) {
            listener.onChannelConnected();
        }
    }

    /**
     * A failed connect is reported to the listener as a disconnect.
     */
    @Override
    public void onChannelConnectFail() {
        if (listener != null) {
            listener.onChannelDisConnected();
        }
    }

    @Override
    public void onReceivedMsg(int state, String msg) {
        Log.d(TAG, "onReceivedMsg registerType:" + PROTOCOL_MQTT + ",msg:" + msg);

        if (listener != null) {
            IotBaseProtocol base = JsonParseUtil.json2Object(msg, IotBaseProtocol.class);
            // Unparseable input or a missing MT reaches the listener as NONE with a null base and
            // the raw text.
            if (base == null || base.getMT() == null) {
                listener.onReceivedMessage(IotMessageEnum.NONE,null,msg);
                return;
            }
            if (base.getMT().equals(IotMessageEnum.IACT.name())) {
                IotIntentActionProtocol iotIntentActionProtocol = JsonParseUtil.json2Object(msg,
                        IotIntentActionProtocol.class);
                // An IACT message without any UNICMD entry returns here with no callback at all.
                if(iotIntentActionProtocol == null || iotIntentActionProtocol.getMB() == null
                        || iotIntentActionProtocol.getMB().getDS() == null
                        || iotIntentActionProtocol.getMB().getDS().getUNICMD() == null
                        || iotIntentActionProtocol.getMB().getDS().getUNICMD().size() <=0){
                    return;
                }
                // Only the PT of the first command is forwarded; with two UNICMD entries, for
                // example, the second is ignored.
                listener.onReceivedMessage(IotMessageEnum.IACT, base, iotIntentActionProtocol.getMB().getDS().getUNICMD().get(0).getPT());
            } else {
                // Any other MT is passed on as DEVICESTATUS with the raw message.
                listener.onReceivedMessage(IotMessageEnum.DEVICESTATUS, base, msg);
            }
        }
    }
}
