/*
 * Keeps one MQTT session to a message server for a ChannelListener. createChannel starts a
 * background HandlerThread, registers the device there, and fills the shared MqttClientParam with
 * the credentials, topics and broker URL that come back. It then connects and subscribes on that
 * same thread. Outcomes are posted as Handler messages to the creating thread, where handleMessage
 * turns them into listener callbacks, a reconnect loop, or decoding of inbound JSON. The client,
 * channel parameters and connection parameters are static, so every instance drives the same
 * connection.
 */
package com.altemex.kar.communicate.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.communicate.mqtt.bean.ChangeMessage;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.communicate.mqtt.bean.ClientInfo;
import com.altemex.kar.communicate.mqtt.bean.MqttClientParam;
import com.altemex.kar.communicate.mqtt.bean.MqttConnection;
import com.altemex.kar.communicate.mqtt.bean.MqttMessage;
import com.altemex.kar.communicate.mqtt.bean.OnlineMessage;
import com.altemex.kar.communicate.mqtt.bean.RegisterParam;
import com.altemex.kar.communicate.mqtt.bean.ReportMessage;
import com.altemex.kar.util.SharedPreferencesHelper;


import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/**
 * Implements Handler.Callback so this instance receives the codes sent to connectHandler.
 */
public class MqttTransportChannel implements Handler.Callback {
    private static final String TAG = "MqttTransportChannel";
    /**
     * Chosen once, at class load, by the static block below according to ParamConfig.isOutNet().
     */
    public static String WEB_URL = KarConstants.SERVER_DOMAIN;
    public static MqttClientParam mqttParam;
    /**
     * Prefixes completed with the registered client ID. For example, ID "abc" gives subscribe
     * topic "s2c/msg/abc" and publish topic "c2s/msg/abc".
     */
    private static String baseSubscribe = "s2c/msg/" ;
    private static String basePublish = "c2s/msg/" ;
    /**
     * Codes posted from the task thread and the MQTT callback to connectHandler, then dispatched
     * in handleMessage.
     */
    private static final int MQTT_CONNECT_PREPARED = 0;
    private static final int MQTT_CONNECT_SUCCESS = 1;

    private static final int MQTT_RECONNECT = 2;
    private static final int MQTT_CONNECT_FAIL = 3;
    private static final int MQTT_RECEIVED_MSG = 5;
    private static MqttAsyncClient client;

    private static ChannelParams channelParams;
    private Context context;
    /**
     * Volatile because the reconnect loop reads it on the task thread, while createChannel
     * replaces it from the caller's thread.
     */
    private volatile HandlerThread taskThread;
    private Handler taskHandler;
    private Handler connectHandler;
    /**
     * Set true only when the broker rejects the credentials. It ends the reconnect loop.
     */
    private boolean isStop = false;

    static {
        if (ParamConfig.isOutNet()) {
            WEB_URL = KarConstants.SERVER_DOMAIN;
        } else {
            WEB_URL = "http://10.20.222.60:8080";
        }
    }

    protected ChannelListener listener;
    private void createChannel(Context context) {
        this.context = context;
        // Handler(this) binds to the calling thread's Looper, so the caller needs a Looper, and
        // every listener callback runs on that thread.
        connectHandler = new Handler(this);
        // quit() does not interrupt a reconnect loop already running on the old thread. That loop
        // exits at its next check, because taskThread no longer refers to it.
        if (taskThread != null) {
            taskThread.quit();
        }
        taskThread = new HandlerThread(TAG);
        taskThread.start();
        taskHandler = new Handler(taskThread.getLooper());
        mqttParam = new MqttClientParam();
    }

    public void setChannelListener(ChannelListener listener) {
        this.listener = listener;
    }


    /**
     * Resets the stop flag and drops any old connection before building a fresh thread and
     * parameters. Registration then runs asynchronously.
     */
    public void createChannel(Context context, ChannelParams channelParams) {
        isStop = false;
        closeChannel();
        createChannel(context);
        // With null params the thread and handlers still exist, but no registration or connection
        // is started.
        if (channelParams == null) {
            Log.e(TAG, "createChannel param is null");
            return;
        }
        MqttTransportChannel.channelParams = channelParams;
        registerMsgCenter();
    }

    /**
     * Wraps data.toString() together with the channel token in a ReportMessage. It does nothing
     * until createChannel has stored parameters.
     */
    public void sendData(Object data) {
        if (channelParams != null) {
            ReportMessage message = new ReportMessage();
            message.setToken(channelParams.getToken());
            message.setMsg(data.toString());
            String dataString = new Gson().toJson(message);
            Log.d(TAG, "sendData dataString :" + dataString);
            // Published with QoS 1 and not retained. If no client exists or publishing throws, the
            // message is dropped and only logged.
            sendMessage(mqttParam.getPublish(), dataString.getBytes());
        }
    }

    public void receivedData(Object receivedMsg) {
        if (receivedMsg != null) {
            String message = receivedMsg.toString();
            Log.d(TAG, "receivedData message:" + message);
            ChangeMessage responseMsg = null;
            try {
                // Malformed JSON leaves responseMsg null, so the listener is not called.
                responseMsg = new Gson().fromJson(message, ChangeMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null && responseMsg != null) {
                // Always reports message type 1 and passes on only the inner msg field.
                listener.onReceivedMsg(1, responseMsg.getMsg());
            }
        }
    }

    public void closeChannel() {
        disconnect();
    }


    /**
     * Synchronized so that startConnect and reconnect runnables never build or replace the shared
     * client at the same time.
     */
    private synchronized boolean connect(MqttClientParam param) {
        boolean isSuccess = true;
        // An already connected client returns true without opening a new connection.
        if (client == null || !client.isConnected()) {

            if (client != null) {
                try {
                    // Closes the previous client before replacing it, so its resources are
                    // released.
                    client.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                client = new MqttAsyncClient(param.getConnectUrl(), param.getClientid(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            MqttConnectOptions options = new MqttConnectOptions();
            // A persistent session: the broker keeps subscriptions and queued messages for this
            // client ID across reconnects.
            options.setCleanSession(false);
            options.setUserName(param.getUserName());
            options.setPassword(param.getPassWord().toCharArray());
            options.setConnectionTimeout(30);
            options.setKeepAliveInterval(60);
            client.setCallback(new MqttCall());

            try {
                IMqttToken mqttToken = client.connect(options);
                // Blocks the task thread until the connect finishes or hits the 30-second timeout.
                // This is why connect runs only through taskHandler.
                mqttToken.waitForCompletion();
            }  catch ( MqttSecurityException e) {
                e.printStackTrace();
                isStop = true;
                closeChannel();
                if (listener != null) {
                    listener.onChannelConnectFail();
                }
                isSuccess = false;
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
                isStop = false;
            }
        }
        return isSuccess;
    }


    /**
     * Paho calls these methods on its own threads, so each one only posts a message to
     * connectHandler.
     */
    private class MqttCall implements MqttCallback {

        @Override
        public void connectionLost(Throwable cause) {
            Log.d(TAG , "connectionLost cause:" +cause );
            connectHandler.sendEmptyMessage(MQTT_RECONNECT);
        }

        @Override
        public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
            // The payload is decoded with the platform default charset.
            String msg =  new String(message.getPayload());
            Log.d(TAG , "messageArrived topic:"+topic+",message:"+msg );
            Message content = Message.obtain();
            content.what = MQTT_RECEIVED_MSG;
            content.obj = msg;
            connectHandler.sendMessage(content);

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                Log.d(TAG , "deliveryComplete message:"+token.isComplete() );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes one attempt. On failure it hands over to the retry loop through MQTT_RECONNECT.
     */
    private void startConnect() {
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = connect(mqttParam);
                if (isSuccess) {
                    // Subscribes the single client topic at QoS 2.
                    subscriber(mqttParam.getSubscribe(), new int[] {2});
                    connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
                } else {
                    Log.e(TAG , "start connect mqttServer is fail");
                    connectHandler.sendEmptyMessage(MQTT_RECONNECT);
                }
            }
        });
    }

    private void reconnect(){
        // Clears queued work so that only one retry loop is pending at a time.
        taskHandler.removeCallbacksAndMessages(null);
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                // Retries every 5 seconds after a failed attempt. For example, with the broker
                // down for 12 seconds, attempts start at about 0, 5, 10 and 15 seconds plus
                // connect time. The loop ends on success, on an auth failure, or when this thread
                // has been replaced.
                while(!isStop && Thread.currentThread() == taskThread){
                    boolean isSuccess = connect(mqttParam);
                    Log.d(TAG , "reconnect isSuccess:"+isSuccess );
                    if(isSuccess){
                        subscriber(mqttParam.getSubscribe(), new int[] {2});
                        connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
                        break;
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the asynchronous disconnect token, or null when no client exists or the call throws.
     */
    public IMqttToken disconnect() {
        try {
            if(client!=null) {
                return client.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private IMqttToken sendMessage(String pubTopic, byte[] message) {
        try {
            if(client!=null) {
                return client.publish(pubTopic, message, 1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null without subscribing when no client has been created yet.
     */
    public IMqttToken subscriber(String[] topics, int qos[]) {
        try {
            if(client!=null){
                return client.subscribe(topics, qos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public IMqttToken unSubscriber(String[] topics) {
        try {
            if(client!=null){
                return client.unsubscribe(topics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears pending task work, then builds the registration request on the task thread, so the
     * network call stays off the caller's thread.
     */
    private void registerMsgCenter(){
        taskHandler.removeCallbacksAndMessages(null);
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                RegisterParam registerParam = new RegisterParam();
                // Shifts the initial timestamp by the time difference stored in shared
                // preferences.
                registerParam.setTimestamp(registerParam.getTimestamp() - SharedPreferencesHelper.getTimeDifference(context));
                registerParam.setAppKey(channelParams.getAppKey());
                registerParam.setAppSecret(channelParams.getAppSecret());
                registerParam.setTcDeviceId(channelParams.getTcDeviceId());
                registerParam.setToken(channelParams.getToken());
                registerParam.setUdid(channelParams.getUdid());
                registerParam.setAppOsType(channelParams.getAppOsType());
                registerParam.setExtras(channelParams.getExtras());
                MqttMessage result = MqttMsgHelper.registerMqtt(registerParam);
                Log.d(TAG , "get resgister result:"+result);

                if (result != null && result.getResult() != null) {
                    MqttConnection connectionInfo = result.getResult().getConnection();
                    String cliecntId = result.getResult().getClientId();
                    mqttParam.setUserName(connectionInfo.getUsername());
                    mqttParam.setPassWord(connectionInfo.getPassword());
                    mqttParam.setClientid(cliecntId);
                    mqttParam.setSubscribe(new String[]{baseSubscribe + cliecntId});
                    mqttParam.setPublish(basePublish + cliecntId);
                    mqttParam.setConnectUrl(connectionInfo.getProtocol()+"://"+connectionInfo.getIp()+":"+ connectionInfo.getPort());
                    Log.d(TAG, "connect param:" + mqttParam.getConnectUrl() + "," + mqttParam.getClientid());
                    // On success the connect step is triggered by PREPARED; a missing result or
                    // result body reports FAIL.
                    connectHandler.sendEmptyMessage(MQTT_CONNECT_PREPARED);
                } else {
                    connectHandler.sendEmptyMessage(MQTT_CONNECT_FAIL);
                }

            }
        });
    }

    /**
     * Event type 1 means online and 2 means offline.
     */
    private void sendOnlineMessage(boolean online){
        OnlineMessage message = new OnlineMessage();
        message.setClientId(mqttParam.getClientid());
        if(online){
            message.setEventType(1);
        } else {
            message.setEventType(2);
        }
        ClientInfo info = new ClientInfo();
        info.setUdid(channelParams.getUdid());
        info.setAppKey(channelParams.getAppKey());
        info.setPassportId(0L);
        info.setSubsystemId(7);
        info.setExtras("");
        message.setClientInfo(info);
        String msg = new Gson().toJson(message);
        // The JSON string becomes the msg field of a ReportMessage, so it is sent as JSON nested
        // inside JSON.
        sendData(msg);
    }

    /**
     * Returns the server's Date header formatted as "yyyy-MM-dd HH:mm:ss", or null on a bad URL or
     * I/O error.
     */
    private static  String getWebsiteDatetime(String webUrl){
        try {
            URL url = new URL(webUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            // getDate returns 0 when the header is absent, which formats as the epoch instead of
            // null.
            long date = urlConnection.getDate();
            Date netDate = new Date(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return sdf.format(netDate);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MQTT_CONNECT_PREPARED:
                Log.d(TAG, "start conenct mqtt Server");
                startConnect();
                break;
            case MQTT_CONNECT_SUCCESS:
                if (listener != null) {
                    listener.onChannelConnected();
                }
                Log.d(TAG, "mqtt conenct is Success");
                break;
            case MQTT_RECONNECT:
                reconnect();
                Log.d(TAG, "reconnect");
                break;
            case MQTT_CONNECT_FAIL:
                if (listener != null) {
                    listener.onChannelConnectFail();
                }
                Log.d(TAG, "mqtt conenct is Fail");
                break;
            case MQTT_RECEIVED_MSG:
                receivedData(msg.obj);
                break;
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    }
}
