/*
 * Stand-in for the device part of the story-machine API (KarConstants.SERVER_DOMAIN), written for this project
 * from the app's callers (UniKarDeviceManagerImpl, UniKarDeviceSkillManagerImpl, KarUserManager,
 * KarAlarmManager): unbinding, device name and avatar, device features (shutdown
 * timer, child lock, capabilities...), sleep time, the users of a device, alarms and their rings.
 * Bindings and devices are KarApi's; features and alarms are kept here per device.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Feature ids of /v1/device/query|update: 1 shutdown timer {timeToLive}, 2 child lock {status, 1 =
 * unlocked}, 3 volume, 4 play mode, 5 alarm capability, 6 capabilities {name: [commands]}. A device
 * holds at most {@link #MAX_ALARMS} alarms (3026 beyond).
 */
class DeviceApi {
    static final int MAX_ALARMS = 8;
    static final String FULL_REMINDER = "iot.command.app.skill.reminder.fullsetting";

    private final StandInServer server;
    /** udid -> featureID -> feature values */
    private final Map<String, Map<String, JsonObject>> features = new HashMap<>();
    /** udid -> alarms in the fields of the app's Alarm bean */
    private final Map<String, List<JsonObject>> alarms = new HashMap<>();
    private int nextAlarmId = 1;

    DeviceApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        s.route("/user/unbind", r -> unbind(r.p("karAccount"), r.p("udid")));
        s.route("/user/login/updatedi", r -> rename(JsonParser.parseString(r.p("devInfo")).getAsJsonObject()));
        s.route("/v1/user/login/avatar", r -> avatar(r));
        s.route("/v1/device/query", r -> queryFeature(r.p("udid"), r.p("featureID")));
        s.route("/v1/device/update", r -> updateFeature(r.p("udid"), r.p("featureID"),
                JsonParser.parseString(r.p("featurePara")).getAsJsonObject()));
        s.route("/v1/deviceMgr/setSleepIdleTime", r -> sleepTime(report(r)));
        s.route("/v1/deviceAuth/qbindList", r -> users(r.json().getAsJsonObject().getAsJsonObject("data")));
        s.route("/v1/deviceAuth/unbindDevice", r -> removeUsers(r.json().getAsJsonObject().getAsJsonObject("data")));
        s.route("/v1/alarmClock/getRingList", r -> ok(StandInServer.obj("ringList", rings())));
        s.route("/v1/alarmClock/query", r -> ok(StandInServer.obj("alarmClockList", alarmsOf(report(r).get("deviceId").getAsString()))));
        s.route("/v1/alarmClock/add", r -> saveAlarm(report(r), true));
        s.route("/v1/alarmClock/edit", r -> saveAlarm(report(r), false));
        s.route("/v1/alarmClock/delete", r -> deleteAlarms(report(r)));
        // a new robot switched on, not bound yet: answers the bind code it shows
        s.route("/stand-in/device/new", r -> server.kar.newDevice().plain.bindCode);
        s.route("/stand-in/device/code", r -> server.kar.device(r.p("udid")).plain.bindCode);
        // another registered user binds the device with the code it shows
        s.route("/stand-in/device/share", r -> server.kar.bind(server.accounts.userOfPhone(r.p("phone")),
                server.kar.device(r.p("udid")).plain.bindCode));
        // the device's own settings menu: the reminder capability of its firmware
        s.route("/stand-in/device/reminder", r -> {
            feature(r.p("udid"), "6").add("iot.capability.app.skill.reminder", list(r.p("command")));
            return "ok";
        });
        for (int i = 1; i <= 3; i++) {
            s.route("/ring/" + i + ".wav", r -> wav(r.path));
        }
    }

    synchronized void reset() {
        features.clear();
        alarms.clear();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = StandInServer.obj("errorCode", 0);
        o.add("result", result);
        return o;
    }

    private static JsonObject data(JsonObject report) {
        return report.getAsJsonObject("data");
    }

    /** The "data" of a request sent as the form field reportJsonStr {tcl, data}. */
    private static JsonObject report(StandInServer.Request r) {
        return data(JsonParser.parseString(r.p("reportJsonStr")).getAsJsonObject());
    }

    private static JsonArray list(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    // ---------------------------------------------------------------- binding, name, avatar

    private JsonObject unbind(String karAccount, String udid) {
        if (!karAccount.matches("\\d+") || !server.kar.unbind(Integer.parseInt(karAccount), udid)) {
            return StandInServer.obj("err", 3013, "message", "设备未绑定");
        }
        return StandInServer.obj("err", 0, "message", "解绑成功");
    }

    private JsonObject rename(JsonObject info) {
        KarApi.Device d = server.kar.device(info.get("udid").getAsString());
        if (d == null) {
            return StandInServer.obj("errorCode", 3013);
        }
        synchronized (server.kar) {
            d.detail.addProperty("nickName", info.get("nickName").getAsString());
            d.detail.add("gender", info.get("gender"));
            d.detail.add("birthday", info.get("birth"));
        }
        return StandInServer.obj("errorCode", 0);
    }

    /** Multipart form: fields id (udid), dAppkey, type; the picture under "file". */
    private JsonObject avatar(StandInServer.Request r) {
        Matcher m = Pattern.compile("name=\"id\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").matcher(r.body);
        KarApi.Device d = m.find() ? server.kar.device(m.group(1)) : null;
        if (d == null || !r.body.contains("name=\"file\"")) {
            return StandInServer.obj("errorCode", 3013);
        }
        synchronized (server.kar) {
            d.detail.addProperty("avatarURL", StandInServer.BASE_URL + "/img/avatar-" + d.udid + "-"
                    + Integer.toHexString(r.body.hashCode()) + ".png");
        }
        return StandInServer.obj("errorCode", 0);
    }

    // ---------------------------------------------------------------- features

    private synchronized JsonObject feature(String udid, String id) {
        Map<String, JsonObject> f = features.computeIfAbsent(udid, k -> new HashMap<>());
        JsonObject v = f.get(id);
        if (v == null) {
            switch (id) {
                case "1": v = StandInServer.obj("timeToLive", 0); break;
                case "2": v = StandInServer.obj("status", 1); break;
                case "3": v = StandInServer.obj("volume", 50); break;
                case "4": v = StandInServer.obj("playMode", 0); break;
                case "5": v = StandInServer.obj("status", 1); break;
                case "6":
                    v = new JsonObject();
                    v.add("iot.capability.devicemgr", list("iot.command.devicemgr.app.setting.poweroff",
                            "iot.command.devicemgr.app.setting.childlock"));
                    v.add("iot.capability.app.skill.reminder", list(FULL_REMINDER));
                    break;
                default: v = new JsonObject();
            }
            f.put(id, v);
        }
        return v;
    }

    private JsonObject queryFeature(String udid, String id) {
        if (server.kar.device(udid) == null) {
            return StandInServer.obj("errorCode", 3013);
        }
        return ok(feature(udid, id));
    }

    private JsonObject updateFeature(String udid, String id, JsonObject values) {
        KarApi.Device d = server.kar.device(udid);
        if (d == null) {
            return StandInServer.obj("errorCode", 3013);
        }
        JsonObject f = feature(udid, id);
        synchronized (this) {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
        }
        if ("1".equals(id)) {
            synchronized (server.kar) {
                d.base.addProperty("shutdownTime", values.get("timeToLive").getAsString());
            }
        }
        return StandInServer.obj("errorCode", 0);
    }

    private JsonObject sleepTime(JsonObject data) {
        KarApi.Device d = server.kar.device(data.get("udid").getAsString());
        if (d == null) {
            return StandInServer.obj("errorCode", 3013);
        }
        synchronized (server.kar) {
            d.base.addProperty("sleepIdleTime", data.get("sleepIdleTime").getAsString());
        }
        return StandInServer.obj("errorCode", 0);
    }

    // ---------------------------------------------------------------- users of a device

    /** The users bound to the device, the earliest account as administrator (authType 0). */
    private JsonObject users(JsonObject data) {
        JsonArray result = new JsonArray();
        List<Integer> accounts = server.kar.usersOf(data.get("udid").getAsString());
        for (int i = 0; i < accounts.size(); i++) {
            AccountApi.User u = server.accounts.userOfAccount(accounts.get(i));
            JsonObject info = u.info.deepCopy();
            info.addProperty("karAccount", String.valueOf(u.karAccount));
            info.addProperty("authType", i == 0 ? 0 : 1);
            result.add(info);
        }
        return ok(result);
    }

    private JsonObject removeUsers(JsonObject data) {
        String udid = data.get("udid").getAsString();
        List<Integer> accounts = server.kar.usersOf(udid);
        for (JsonElement e : data.getAsJsonArray("karAccount")) {
            int account = Integer.parseInt(e.getAsString());
            if (accounts.indexOf(account) <= 0) {
                return StandInServer.obj("errorCode", 3013); // not a user, or the administrator
            }
        }
        for (JsonElement e : data.getAsJsonArray("karAccount")) {
            server.kar.unbind(Integer.parseInt(e.getAsString()), udid);
        }
        return StandInServer.obj("errorCode", 0);
    }

    // ---------------------------------------------------------------- alarms

    /** The rings every device offers, each a short tone served under /ring/. */
    private static JsonArray rings() {
        JsonArray a = new JsonArray();
        String[] names = {"清晨鸟鸣", "欢快小号", "轻柔钢琴"};
        for (int i = 1; i <= names.length; i++) {
            a.add(StandInServer.obj("id", i, "name", names[i - 1], "length", 1,
                    "audioUrl", StandInServer.BASE_URL + "/ring/" + i + ".wav"));
        }
        return a;
    }

    private String ringName(int id) {
        for (JsonElement e : rings()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private synchronized JsonArray alarmsOf(String udid) {
        return StandInServer.list(alarms.getOrDefault(udid, new ArrayList<>()));
    }

    private JsonObject saveAlarm(JsonObject data, boolean add) {
        String udid = data.get("deviceId").getAsString();
        String ring = ringName(data.get("ringAudioId").getAsInt());
        if (server.kar.device(udid) == null) {
            return StandInServer.obj("errorCode", 3013);
        }
        synchronized (this) {
            List<JsonObject> list = alarms.computeIfAbsent(udid, k -> new ArrayList<>());
            JsonObject alarm = null;
            if (add && list.size() >= MAX_ALARMS) {
                return StandInServer.obj("errorCode", 3026);
            } else if (ring == null) {
                return StandInServer.obj("errorCode", 3028); // no such ring
            } else if (add) {
                alarm = StandInServer.obj("alarmClockId", nextAlarmId++, "deviceId", udid);
                list.add(alarm);
            } else {
                for (JsonObject a : list) {
                    if (a.get("alarmClockId").getAsInt() == data.get("id").getAsInt()) {
                        alarm = a;
                    }
                }
                if (alarm == null) {
                    return StandInServer.obj("errorCode", 3027);
                }
            }
            for (String k : new String[] {"expireTime", "weekList", "ringAudioId", "label", "repeatTimes", "isOpen"}) {
                alarm.add(k, data.get(k));
            }
            alarm.addProperty("ringAudioName", ring);
        }
        server.kar.notifyUsers(udid, StandInServer.obj("id", 1009, "udid", udid));
        return StandInServer.obj("errorCode", 0);
    }

    private JsonObject deleteAlarms(JsonObject data) {
        String udid = data.get("deviceId").getAsString();
        synchronized (this) {
            List<JsonObject> list = alarms.getOrDefault(udid, new ArrayList<>());
            for (JsonElement id : data.getAsJsonArray("alarmClockIds")) {
                for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().get("alarmClockId").getAsInt() == id.getAsInt()) {
                        it.remove();
                    }
                }
            }
        }
        server.kar.notifyUsers(udid, StandInServer.obj("id", 1010, "udid", udid));
        return StandInServer.obj("errorCode", 0);
    }

    /** A ring: one second of 16-bit mono PCM at 8 kHz, a tone whose pitch follows the ring's number. */
    static byte[] wav(String path) {
        int n = Integer.parseInt(path.replaceAll("\\D", "")), rate = 8000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int i = 0; i < rate; i++) {
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * n * i / rate));
            pcm.write(v);
            pcm.write(v >> 8);
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[][] header = {{0x46464952, 4}, {36 + data.length, 4}, {0x45564157, 4}, {0x20746d66, 4}, {16, 4},
                {1, 2}, {1, 2}, {rate, 4}, {rate * 2, 4}, {2, 2}, {16, 2}, {0x61746164, 4}, {data.length, 4}};
        for (int[] h : header) {
            for (int b = 0; b < h[1]; b++) {
                out.write(h[0] >> (8 * b));
            }
        }
        out.write(data, 0, data.length);
        return out.toByteArray();
    }
}
