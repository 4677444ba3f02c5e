/*
 * Stand-in for the interaction-history, notification and stats back end (KarConstants.SERVER_DOMAIN),
 * written for this project from the app's callers (UniKarDeviceManagerImpl's query/moment and
 * request/audio/query, KarReportManager, UseAnalysisFragment): the turns a plain device recorded, the
 * audio of one turn, one "互动报告" message per device and day of turns (read state kept), the day's
 * interaction report, and the stats page that draws the report the app hands it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * State is kept per {@link KarApi.Device} (weakly, so a reset of the device registry forgets it).
 * Test helper: /stand-in/turn?udid=&request=&response=&time=(ms) — the device records a turn.
 */
class ReportApi {
    static final int STEP = 10;
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>使用分析</title></head>"
            + "<body><h3 id=\"date\"></h3><p id=\"total\"></p><ol id=\"hours\"></ol><script>"
            + "function getDataByAndroid(report){var r=report&&report.result;if(!r)return;"
            + "document.getElementById('date').innerText=r.indicatorDate;"
            + "document.getElementById('total').innerText='互动 '+r.total+' 次';"
            + "var ol=document.getElementById('hours');ol.innerHTML='';"
            + "r.hours.forEach(function(n,h){if(n>0){var li=document.createElement('li');"
            + "li.innerText=h+':00 '+n;ol.appendChild(li);}});}</script></body></html>";

    static final class Turn {
        String sid;
        String request;
        String response;
        long time;
    }

    static final class Message {
        String id;
        String day;
        long created;
        boolean read;
    }

    /** Turns and messages of one device, oldest first. */
    static final class Log {
        final List<Turn> turns = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<KarApi.Device, Log> logs = new WeakHashMap<>();
    private int nextId = 1;

    ReportApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        s.route("/v1/user/query/moment", r -> moment(r.p("ka"), r.p("target"), Integer.parseInt(r.p("offset")), r.p("startTime")));
        s.route("/v1/user/request/audio/query", r -> audioUrl(r.p("ka"), r.p("sid")));
        s.route("/stand-in/audio", r -> wav());
        s.route("/v1/notifications/unread/count", r -> unreadCount(data(r)));
        s.route("/v1/notifications/pages/get", r -> messagePage(data(r)));
        s.route("/v1/notifications/read/set", r -> setRead(data(r)));
        s.route("/v1/stats/interactions/report", r -> report(data(r)));
        s.route("/page/user/stats/userStats.html", r -> PAGE);
        s.route("/stand-in/turn", r -> record(r.p("udid"), r.p("request"), r.p("response"), Long.parseLong(r.p("time"))));
    }

    private static JsonObject data(StandInServer.Request r) {
        return r.json().getAsJsonObject().getAsJsonObject("data");
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private Log log(String udid) {
        KarApi.Device d = server.kar.device(udid);
        return d == null ? null : logs.computeIfAbsent(d, k -> new Log());
    }

    /** The device records a turn; the day's report message is added, or marked unread again. */
    private synchronized String record(String udid, String request, String response, long time) {
        Log log = log(udid);
        if (log == null) {
            return "no such device";
        }
        Turn t = new Turn();
        t.sid = udid + "-" + (nextId++);
        t.request = request;
        t.response = response;
        t.time = time;
        log.turns.add(t);
        log.turns.sort((a, b) -> Long.compare(a.time, b.time));
        String day = format("yyyy-MM-dd", time);
        Message m = null;
        for (Message each : log.messages) {
            if (each.day.equals(day)) {
                m = each;
            }
        }
        if (m == null) {
            m = new Message();
            m.id = String.valueOf(nextId++);
            m.day = day;
            log.messages.add(m);
        }
        m.created = Math.max(m.created, time);
        m.read = false;
        return t.sid;
    }

    /** Turns of the account's devices named in target, newest first, at or before startTime. */
    private synchronized JsonObject moment(String ka, String target, int offset, String startTime) throws Exception {
        long until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime).getTime();
        List<JsonElement> page = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(target).getAsJsonArray()) {
            String udid = s(e.getAsJsonObject(), "udid");
            Log log = log(udid);
            if (log == null || !ka.matches("\\d+") || !server.kar.usersOf(udid).contains(Integer.parseInt(ka))) {
                continue;
            }
            JsonObject detail = server.kar.device(udid).detail;
            for (Turn t : log.turns) {
                if (t.time <= until + 999) {
                    all.add(StandInServer.obj("sid", t.sid, "nickname", s(detail, "nickName"), "request", t.request,
                            "response", t.response, "uri", s(detail, "avatarURL"), "time", t.time));
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        for (int i = offset; i < all.size() && page.size() < STEP; i++) {
            page.add(all.get(i));
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("list", StandInServer.list(page),
                "startTime", startTime, "stepSize", page.size()));
    }

    /** Where the audio of one of the account's turns is served. */
    private synchronized JsonObject audioUrl(String ka, String sid) {
        for (Map.Entry<KarApi.Device, Log> e : logs.entrySet()) {
            if (!ka.matches("\\d+") || !server.kar.usersOf(e.getKey().udid).contains(Integer.parseInt(ka))) {
                continue;
            }
            for (Turn t : e.getValue().turns) {
                if (t.sid.equals(sid)) {
                    return StandInServer.obj("errorCode", 0, "result", StandInServer.BASE_URL + "/stand-in/audio?sid=" + sid);
                }
            }
        }
        return StandInServer.obj("errorCode", 3003, "result", null);
    }

    /** Half a second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    private static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        for (char c : "WAVEfmt ".toCharArray()) {
            out.write(c);
        }
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        for (char c : "data".toCharArray()) {
            out.write(c);
        }
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(v >> (8 * i));
        }
    }

    private synchronized JsonObject unreadCount(JsonObject data) {
        Log log = log(s(data, "udid"));
        int count = 0;
        for (Message m : log == null ? new ArrayList<Message>() : log.messages) {
            count += m.read ? 0 : 1;
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("count", count));
    }

    /** Messages newest first, pages of pageSize counted from 1. */
    private synchronized JsonObject messagePage(JsonObject data) {
        Log log = log(s(data, "udid"));
        int size = data.get("pageSize").getAsInt();
        int current = data.get("currentPage").getAsInt();
        List<Message> all = log == null ? new ArrayList<Message>() : new ArrayList<>(log.messages);
        all.sort((a, b) -> b.day.compareTo(a.day));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i >= 0 && i < all.size() && i < current * size; i++) {
            Message m = all.get(i);
            int turns = 0;
            for (Turn t : log.turns) {
                turns += format("yyyy-MM-dd", t.time).equals(m.day) ? 1 : 0;
            }
            records.add(StandInServer.obj("id", m.id, "title", "互动报告", "summary", "宝宝这天和我互动了" + turns + "次",
                    "read", m.read ? "1" : "0", "createTime", format("yyyy-MM-dd HH:mm:ss", m.created), "notificationDate", m.day));
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("records", records,
                "total", all.size(), "pageSize", size, "currentPage", current));
    }

    private synchronized JsonObject setRead(JsonObject data) {
        Log log = log(s(data, "udid"));
        if (log == null) {
            return StandInServer.obj("errorCode", 3003);
        }
        boolean read = data.get("read").getAsBoolean();
        for (JsonElement id : data.getAsJsonArray("ids")) {
            for (Message m : log.messages) {
                if (m.id.equals(id.getAsString())) {
                    m.read = read;
                }
            }
        }
        return StandInServer.obj("errorCode", 0);
    }

    /** The day's turns of the device: their total and their count per hour. */
    private synchronized JsonObject report(JsonObject data) {
        Log log = log(s(data, "udid"));
        String day = s(data, "indicatorDate");
        int[] hours = new int[24];
        int total = 0;
        for (Turn t : log == null ? new ArrayList<Turn>() : log.turns) {
            if (format("yyyy-MM-dd", t.time).equals(day)) {
                hours[Integer.parseInt(format("H", t.time))]++;
                total++;
            }
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("indicatorDate", day, "total", total, "hours", hours));
    }
}
