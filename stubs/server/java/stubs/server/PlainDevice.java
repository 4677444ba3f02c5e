/*
 * Stand-in for the robot itself on the push channel, written for this project from the app's
 * callers (MqttTransportChannel, MqttListenerManager, MqttMessageParse, MusicMqttMessageHandler,
 * PlayerStatusBean): a plain device that shows a bind code, keeps its online and playing state, and
 * reports that state to the phones of its users through the stand-in's MQTT broker.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Phones publish on "c2s/msg/&lt;clientId&gt;" as {"token", "msg": "&lt;request json&gt;"}; the device
 * answers a 1002 request for itself with its online list (id -1, entries of id 1005), the item it
 * plays if any (1008 list type, 1003 item) and its playing state (1006), published on
 * "s2c/msg/&lt;clientId&gt;" as {"msg": "&lt;state json&gt;"}.
 */
class PlainDevice implements MqttCallback {
    final String udid;
    final String bindCode;
    private final KarApi kar;
    volatile int online = 1;
    volatile int playing;
    /** The item the robot plays (as its 1003 report), the album and list type it comes from; null before any. */
    volatile JsonObject current;
    volatile long albumId;
    volatile int plType;
    /** The robot's loudness, 0..100 (feature 3 of /v1/device/query|update, player commands 3 and 4). */
    volatile int volume = 50;
    private MqttClient client;

    PlainDevice(KarApi kar, String udid, String bindCode) {
        this.kar = kar;
        this.udid = udid;
        this.bindCode = bindCode;
    }

    /** Connects to the broker and listens for the phones' requests. */
    void connect() {
        try {
            client = new MqttClient("tcp://" + StandInServer.HOST + ":" + StandInServer.MQTT_PORT,
                    "dev-" + udid, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            client.setCallback(this);
            client.connect(options);
            client.subscribe("c2s/msg/+", 1);
        } catch (Exception e) {
            throw new IllegalStateException("plain device cannot reach the broker", e);
        }
    }

    void disconnect() {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
            if (client != null) {
                client.close();
            }
        } catch (Exception ignored) {
        }
    }

    /** Changes the state as the robot would and reports it to every phone of its users. */
    void setState(int online, int playing) {
        this.online = online;
        this.playing = playing;
        for (String clientId : kar.appClientsOf(udid)) {
            report(clientId);
        }
    }

    /** Plays an item (a 1003 report) of an album as the robot would, reporting it, the list type (1008) and playing. */
    void play(long albumId, int plType, JsonObject item) {
        this.albumId = albumId;
        this.plType = plType;
        current = item;
        playing = 1;
        for (String clientId : kar.appClientsOf(udid)) {
            publish(clientId, StandInServer.obj("id", 1008, "udid", udid, "plType", plType));
            publish(clientId, item);
            publish(clientId, StandInServer.obj("id", 1006, "udid", udid, "status", playing));
        }
    }

    /** Pauses (0) or resumes (1) the current item, reporting the playing state. */
    void setPlaying(int playing) {
        setState(online, playing);
    }

    /** Has reached a percentage (0..100) of the current item, reporting it (1012). */
    void progress(int percent) {
        for (String clientId : kar.appClientsOf(udid)) {
            publish(clientId, StandInServer.obj("id", 1012, "udid", udid, "progress", percent));
        }
    }

    private void report(String clientId) {
        JsonArray list = new JsonArray();
        list.add(StandInServer.obj("id", 1005, "udid", udid, "status", online));
        publish(clientId, list);
        if (current != null) {
            publish(clientId, StandInServer.obj("id", 1008, "udid", udid, "plType", plType));
            publish(clientId, current);
        }
        publish(clientId, StandInServer.obj("id", 1006, "udid", udid, "status", playing));
    }

    void publish(String clientId, JsonElement state) {
        JsonObject wrapped = StandInServer.obj("msg", StandInServer.GSON.toJson(state));
        try {
            client.publish("s2c/msg/" + clientId, new MqttMessage(StandInServer.GSON.toJson(wrapped).getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String clientId = topic.substring(topic.lastIndexOf('/') + 1);
        try {
            JsonObject report = JsonParser.parseString(new String(message.getPayload(), "UTF-8")).getAsJsonObject();
            JsonObject request = JsonParser.parseString(report.get("msg").getAsString()).getAsJsonObject();
            if (request.get("id").getAsInt() == 1002 && udid.equals(request.get("udid").getAsString())) {
                // runs outside the client's callback thread: paho does not publish from within it
                new Thread(() -> report(clientId), "plain-device").start();
            }
        } catch (Exception ignored) {
            // not a request this device understands
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
